// Stand-in for CombineBitmap (com.othershe.combinebitmap): not served by Maven Central.
// Draws one tile per url into a size x size bitmap (gap colour between, grey until a picture
// arrives), sets it on the ImageView at once, and draws each picture into its tile as Glide loads
// it. A later build for the same ImageView makes the earlier one's late pictures be dropped.
package com.othershe.combinebitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

import java.util.Map;
import java.util.WeakHashMap;

public class Builder {

    private static final int PLACEHOLDER_COLOR = 0xFFCCCCCC;
    /** The build each ImageView shows now. */
    private static final Map<ImageView, Builder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private ILayoutManager layoutManager = new WechatLayoutManager();
    private int size = 100;
    private int gap;
    private int gapColor = Color.WHITE;
    private String[] urls = new String[0];
    private ImageView imageView;
    private OnSubItemClickListener subItemClickListener;

    private Bitmap combined;
    private Rect[] tiles;

    Builder(Context context) {
        this.context = context;
    }

    public Builder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * The size is taken as pixels here, with no conversion, while CombineBitmap's setSize and
     * setGap take dp; for example, setSize(100) gives a 100 x 100 pixel bitmap in this stub.
     */
    public Builder setSize(int size) {
        this.size = size;
        return this;
    }

    public Builder setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public Builder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    public Builder setUrls(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public Builder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.subItemClickListener = listener;
        return this;
    }

    public void build() {
        if (imageView == null || size <= 0) {
            return;
        }
        tiles = layoutManager.layout(size, gap, urls.length);
        combined = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawColor(gapColor);
        Paint placeholder = new Paint();
        placeholder.setColor(PLACEHOLDER_COLOR);
        for (Rect tile : tiles) {
            canvas.drawRect(tile, placeholder);
        }
        CURRENT.put(imageView, this);
        imageView.setImageBitmap(combined);
        listenForTileClicks();
        for (int i = 0; i < tiles.length; i++) {
            loadTile(i);
        }
    }

    private void loadTile(final int index) {
        String url = urls[index];
        if (url == null || url.isEmpty()) {
            return;
        }
        final Rect tile = tiles[index];
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .into(new CustomTarget<Bitmap>(tile.width(), tile.height()) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        drawTile(tile, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private void drawTile(Rect tile, Bitmap picture) {
        if (CURRENT.get(imageView) != this) {
            return;
        }
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(picture, null, tile, new Paint(Paint.FILTER_BITMAP_FLAG));
        imageView.setImageBitmap(combined);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listenForTileClicks() {
        if (subItemClickListener == null) {
            imageView.setOnTouchListener(null);
            return;
        }
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP || CURRENT.get(imageView) != Builder.this
                        || view.getWidth() == 0 || view.getHeight() == 0) {
                    return false;
                }
                int x = (int) (event.getX() * size / view.getWidth());
                int y = (int) (event.getY() * size / view.getHeight());
                for (int i = 0; i < tiles.length; i++) {
                    if (tiles[i].contains(x, y)) {
                        subItemClickListener.onSubItemClick(i);
                        break;
                    }
                }
                return false;
            }
        });
    }
}
