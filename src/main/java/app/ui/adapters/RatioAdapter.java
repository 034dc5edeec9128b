/*
 * Lists aspect-ratio icons and forwards a tapped item's position to MainActivity.applyRatio, which
 * does all the ratio handling. The adapter only inflates accent items, binds ratioIcons[position]
 * and reports the array's length, so positions 0 to 10 exist for the 11 icons.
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

public class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Display order: position 0 shows ratio_1_1, position 3 shows ratio_2_3 and position 10 shows
     * ratio_16_9; applyRatio is handed these same positions.
     */
    public int[] ratioIcons = { R.drawable.ratio_1_1, R.drawable.ratio_3_4, R.drawable.ratio_5_7,
	    R.drawable.ratio_2_3, R.drawable.ratio_3_5, R.drawable.ratio_9_16, R.drawable.ratio_4_3,
	    R.drawable.ratio_7_5, R.drawable.ratio_3_2, R.drawable.ratio_5_3, R.drawable.ratio_16_9 };

    public class RatioViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public RatioViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    // Wired once per holder, so the position is read at tap time and a recycled holder
	    // forwards the item it currently shows.
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    // applyRatio receives getAdapterPosition() rather than an icon id, so reordering
		    // ratioIcons moves only the icons.
		    MainActivity.applyRatio(getAdapterPosition());
		}
	    });
	}
    }

    public RatioAdapter(Context context) {
	inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	View view = inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false);
	RatioViewHolder viewHolder = new RatioViewHolder(view);
	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((RatioViewHolder) viewHolder).thumbnail.setImageResource(ratioIcons[listPosition]);	
    }

    @Override
    public int getItemCount() {
	return ratioIcons.length;
    }
}
