package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;

/**
 * One swatch per colorArray entry. A tap paints MainActivity.backgroundImage while colorTarget is
 * 1, and recolours the photo's border while it is 2.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public MainActivity activity;
    public String[] colors;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public ColorViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    int color = Color.parseColor(colors[getAdapterPosition()]);
		    if (MainActivity.colorTarget == 1) {
			MainActivity.backgroundImage.setBackgroundColor(color);
		    } else if (MainActivity.colorTarget == 2) {
			MainActivity.borderColor = color;
			activity.new BorderTask().execute(MainActivity.mainBitmap);
		    }
		}
	    });
	}
    }

    public ColorAdapter(Context context) {
	inflater = LayoutInflater.from(context);
	activity = (MainActivity) context;
	colors = context.getResources().getStringArray(R.array.colorArray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	View view = inflater.inflate(R.layout.square_recycler_item, viewGroup, false);
	ColorViewHolder viewHolder = new ColorViewHolder(view);
	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((ColorViewHolder) viewHolder).thumbnail.setImageDrawable(new ColorDrawable(Color.parseColor(colors[listPosition])));
    }

    @Override
    public int getItemCount() {
	return colors.length;
    }
}
