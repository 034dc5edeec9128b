#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has
# copied every AAR to target/aar/main/<artifact>.aar (compile scope) and
# target/aar/test/<artifact>.aar (test scope only).
#  1. unzips each AAR to target/aar/{main,test}/<artifact>/ and copies its classes.jar
#     (and libs/*.jar) contents into target/classes or target/test-classes, so javac
#     and surefire see them;
#  2. runs aapt once over the app's res and assets and all AARs' res/: R.java (final ids) for the app
#     package and, via --extra-packages, for every AAR package with a non-empty R.txt,
#     plus the binary resource apk that Robolectric loads (test_config.properties).
set -euo pipefail
basedir=$1
target=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack_classes() { # <folder of .aar files> <destination dir>
  mkdir -p "$2"
  local dest; dest=$(cd "$2" && pwd)
  for file in "$1"/*.aar; do
    [ -f "$file" ] || continue
    local aar=${file%.aar}/
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$dest" && jar xf "$(cd "$(dirname "$jar")" && pwd)/$(basename "$jar")"); fi
    done
  done
  rm -rf "$dest/META-INF"
}
unpack_classes "$target/aar/main" "$target/classes"
unpack_classes "$target/aar/test" "$target/test-classes"

res_args=(-S "$basedir/src/main/res")
packages=()
for aar in "$target"/aar/main/*/; do
  if [ -d "${aar}res" ]; then res_args+=(-S "${aar}res"); fi
  # a non-empty R.txt means the library's classes reference <its package>.R
  if [ -s "${aar}R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n1)"); fi
done

mkdir -p "$target/generated-sources/r" "$target/aapt"
extra=()
if [ ${#packages[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -A "$basedir/src/main/assets" \
  "${res_args[@]}" \
  -I "$framework" \
  "${extra[@]}" \
  -J "$target/generated-sources/r" \
  -F "$target/aapt/resources.ap_"
