// Stand-in for CombineBitmap (com.othershe.combinebitmap): not served by Maven Central.
// WeChat group-avatar layout: up to nine square tiles, one tile for one picture, a 2 x 2 grid for
// two to four, a 3 x 3 grid for five to nine; rows that are not full are centred, a short first
// row on top, and the rows are centred vertically.
package com.othershe.combinebitmap.layout;

import android.graphics.Rect;

public class WechatLayoutManager implements ILayoutManager {

    public static final int MAX_COUNT = 9;

    public WechatLayoutManager() {
    }

    @Override
    public Rect[] layout(int size, int gap, int count) {
        count = Math.max(0, Math.min(count, MAX_COUNT));
        Rect[] tiles = new Rect[count];
        if (count == 0) {
            return tiles;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int tile = (size - gap * (columns + 1)) / columns;
        int firstRow = count - (rows - 1) * columns;
        int top = (size - rows * tile - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            int left = (size - inRow * tile - (inRow - 1) * gap) / 2;
            int y = top + row * (tile + gap);
            for (int column = 0; column < inRow; column++) {
                int x = left + column * (tile + gap);
                tiles[index++] = new Rect(x, y, x + tile, y + tile);
            }
        }
        return tiles;
    }
}
