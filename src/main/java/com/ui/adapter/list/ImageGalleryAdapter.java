/*
 * Adapter that chooses one of the editor's four drawable-id arrays by type at construction and
 * serves each id as a new ImageView. Decoded bitmaps go into the static cache, shared by all
 * instances and keyed by drawable id, so each drawable is decoded once until the cache is emptied.
 */
package com.ui.adapter.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garreza.camera.picture.decorator.art.EditActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter of the editor's galleries: type 0 shows the sparkles, 1 the stickers, 2 the effect
 * thumbs and 3 the frames, each item an ImageView.
 */
public class ImageGalleryAdapter extends BaseAdapter {

    /**
     * Thumbnails decoded so far, by drawable id; EditActivity empties it when it pauses.
     */
    public static final Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
    private final Context context;
    private final int[] resIds;

    public ImageGalleryAdapter(Context context, int type) {
        this.context = context;
        // The context must be an EditActivity because the id arrays are read from its fields; any
        // other context throws ClassCastException, and a type outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        EditActivity activity = (EditActivity) context;
        int[][] byType = {activity.sparkleResIds, activity.stickerResIds, activity.effectThumbs, activity.frameIds};
        resIds = byType[type];
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return resIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bitmap thumb = cache.get(resIds[position]);
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), resIds[position]);
            cache.put(resIds[position], thumb);
        }
        // A new ImageView on every call, since convertView is not reused; only the bitmap is
        // shared between calls.
        ImageView item = new ImageView(context);
        item.setImageBitmap(thumb);
        return item;
    }
}
