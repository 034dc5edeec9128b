/*
 * Lists mask thumbnails and, on a tap, applies the matching full mask to ShapeActivity. Two
 * parallel arrays share one index: thumbMaskIcons supplies the small image bound into each item.
 * maskIcons supplies the drawable that the click listener sets as ShapeActivity.frameLayout's
 * background and decodes into ShapeActivity.maskBitmap. getItemCount uses maskIcons, so both
 * arrays must hold the same number of entries in the same order.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.square.fit.R;
import com.fenrania.square.fit.activity.ShapeActivity;

public class MaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Kept so the click listener can call getResources() when it decodes a mask drawable.
     */
    public Context context;
    /**
     * Entry p is the mask applied for position p: position 0 applies mask_1 and position 60
     * applies mask_61, 61 entries in all.
     */
    public Integer[] maskIcons = { R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4,
	    R.drawable.mask_5, R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9,
	    R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13, R.drawable.mask_14,
	    R.drawable.mask_15, R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19,
	    R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22, R.drawable.mask_23, R.drawable.mask_24,
	    R.drawable.mask_25, R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28, R.drawable.mask_29,
	    R.drawable.mask_30, R.drawable.mask_31, R.drawable.mask_32, R.drawable.mask_33, R.drawable.mask_34,
	    R.drawable.mask_35, R.drawable.mask_36, R.drawable.mask_37, R.drawable.mask_38, R.drawable.mask_39,
	    R.drawable.mask_40, R.drawable.mask_41, R.drawable.mask_42, R.drawable.mask_43, R.drawable.mask_44,
	    R.drawable.mask_45, R.drawable.mask_46, R.drawable.mask_47, R.drawable.mask_48, R.drawable.mask_49,
	    R.drawable.mask_50, R.drawable.mask_51, R.drawable.mask_52, R.drawable.mask_53, R.drawable.mask_54,
	    R.drawable.mask_55, R.drawable.mask_56, R.drawable.mask_57, R.drawable.mask_58, R.drawable.mask_59,
	    R.drawable.mask_60, R.drawable.mask_61 };

    /**
     * Thumbnails for the same 61 positions; only onBindViewHolder reads this array.
     */
    public Integer[] thumbMaskIcons = { R.drawable.thumb_mask_1, R.drawable.thumb_mask_2, R.drawable.thumb_mask_3,
	    R.drawable.thumb_mask_4, R.drawable.thumb_mask_5, R.drawable.thumb_mask_6, R.drawable.thumb_mask_7,
	    R.drawable.thumb_mask_8, R.drawable.thumb_mask_9, R.drawable.thumb_mask_10, R.drawable.thumb_mask_11,
	    R.drawable.thumb_mask_12, R.drawable.thumb_mask_13, R.drawable.thumb_mask_14, R.drawable.thumb_mask_15,
	    R.drawable.thumb_mask_16, R.drawable.thumb_mask_17, R.drawable.thumb_mask_18, R.drawable.thumb_mask_19,
	    R.drawable.thumb_mask_20, R.drawable.thumb_mask_21, R.drawable.thumb_mask_22, R.drawable.thumb_mask_23,
	    R.drawable.thumb_mask_24, R.drawable.thumb_mask_25, R.drawable.thumb_mask_26, R.drawable.thumb_mask_27,
	    R.drawable.thumb_mask_28, R.drawable.thumb_mask_29, R.drawable.thumb_mask_30, R.drawable.thumb_mask_31,
	    R.drawable.thumb_mask_32, R.drawable.thumb_mask_33, R.drawable.thumb_mask_34, R.drawable.thumb_mask_35,
	    R.drawable.thumb_mask_36, R.drawable.thumb_mask_37, R.drawable.thumb_mask_38, R.drawable.thumb_mask_39,
	    R.drawable.thumb_mask_40, R.drawable.thumb_mask_41, R.drawable.thumb_mask_42, R.drawable.thumb_mask_43,
	    R.drawable.thumb_mask_44, R.drawable.thumb_mask_45, R.drawable.thumb_mask_46, R.drawable.thumb_mask_47,
	    R.drawable.thumb_mask_48, R.drawable.thumb_mask_49, R.drawable.thumb_mask_50, R.drawable.thumb_mask_51,
	    R.drawable.thumb_mask_52, R.drawable.thumb_mask_53, R.drawable.thumb_mask_54, R.drawable.thumb_mask_55,
	    R.drawable.thumb_mask_56, R.drawable.thumb_mask_57, R.drawable.thumb_mask_58, R.drawable.thumb_mask_59,
	    R.drawable.thumb_mask_60, R.drawable.thumb_mask_61 };

    public class MaskViewHolder extends RecyclerView.ViewHolder {
	public AppCompatImageView thumbnail;

	public MaskViewHolder(View view) {
	    super(view);
	    thumbnail = view.findViewById(R.id.imageView);
	    thumbnail.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    // getAdapterPosition() is read twice. Both reads must match so that the shown background
		    // and maskBitmap are the same mask.
		    ShapeActivity.frameLayout.setBackgroundResource(maskIcons[getAdapterPosition()]);
		    // decodeResource builds a new full-size bitmap on every tap and replaces the previous
		    // maskBitmap reference, while the background set just above is a drawable and not this
		    // bitmap.
		    ShapeActivity.maskBitmap = BitmapFactory.decodeResource(context.getResources(), maskIcons[getAdapterPosition()]);
		}
	    });
	}
    }

    public MaskAdapter(Context context) {
	inflater = LayoutInflater.from(context);
	this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	// Uses the accent item layout, which must also contain an R.id.imageView view, because the
	// holder looks the thumbnail up by that id.
	View view = inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false);
	MaskViewHolder viewHolder = new MaskViewHolder(view);
	return viewHolder;
    }

    /**
     * Binds only the thumbnail image; the click listener resolves the mask at tap time, so binding
     * needs no other state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
	((MaskViewHolder) viewHolder).thumbnail.setImageResource(thumbMaskIcons[listPosition]);
    }

    @Override
    public int getItemCount() {
	// The count comes from maskIcons while binding indexes thumbMaskIcons, so with 61 entries in
	// each array, positions run from 0 to 60 for both.
	return maskIcons.length;
    }
}
