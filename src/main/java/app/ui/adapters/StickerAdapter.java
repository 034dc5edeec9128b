package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.MainActivity;

/**
 * The eight stickers, shown as in ColorGradientAdapter. A tap adds the sticker to the editor's
 * sticker layer.
 */
public class StickerAdapter extends ColorGradientAdapter {
    public Context context;

    public class StickerViewHolder extends ColorGradientViewHolder {

	public StickerViewHolder(View view) {
	    super(view);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    MainActivity.addSticker(ContextCompat.getDrawable(context, gradientIcons[getAdapterPosition()]));
		}
	    });
	}
    }

    public StickerAdapter(Context context) {
	super(context);
	this.context = context;
	gradientIcons = new int[] { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
	    R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8 };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	View view = inflater.inflate(R.layout.square_recycler_item, viewGroup, false);
	StickerViewHolder viewHolder = new StickerViewHolder(view);
	return viewHolder;
    }
}
