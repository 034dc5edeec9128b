/*
 * Offers a scrolling row of gradient swatches and applies a tapped one as a background.
 * onCreateViewHolder inflates square_recycler_item and wires a click listener into each new
 * holder, onBindViewHolder puts gradientIcons[position] into the holder's image, and getItemCount
 * limits positions to the array's length. A tap sets that same drawable as the background of
 * MainActivity.backgroundImage, a static view the adapter shares with MainActivity. The adapter
 * keeps no selection state, so every tap applies its gradient again.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;

public class ColorGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Array order is display order: position 0 shows and applies color_gradient_1, and position 39
     * shows and applies color_gradient_40.
     */
    public int[] gradientIcons = { R.drawable.color_gradient_1, R.drawable.color_gradient_2,
	    R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5,
	    R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8,
	    R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11,
	    R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14,
	    R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17,
	    R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20,
	    R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23,
	    R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26,
	    R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29,
	    R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32,
	    R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35,
	    R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38,
	    R.drawable.color_gradient_39, R.drawable.color_gradient_40 };

    public class ColorGradientViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public ColorGradientViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    // The listener is attached once per holder, not on each bind, so it reads the position at
	    // tap time instead of capturing the bound one; a recycled holder applies whatever gradient
	    // it currently shows.
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    // The same gradientIcons entry serves as both the thumbnail and the applied
		    // background. The value from getAdapterPosition() must therefore index within its 40
		    // entries, and backgroundImage must already be set.
		    MainActivity.backgroundImage.setBackgroundResource(gradientIcons[getAdapterPosition()]);
		}
	    });
	}
    }

    public ColorGradientAdapter(Context context) {
	inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	// Passing false for attachToRoot leaves the attaching to RecyclerView, while the parent is
	// still given so the item's layout params resolve.
	View view = inflater.inflate(R.layout.square_recycler_item, viewGroup, false);
	ColorGradientViewHolder viewHolder = new ColorGradientViewHolder(view);
	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((ColorGradientViewHolder) viewHolder).thumbnail.setImageResource(gradientIcons[listPosition]);
    }

    @Override
    public int getItemCount() {
	return gradientIcons.length;
    }
}
