/*
 * Builds an 11 by 11 tile layer of 30 px tiles from one resource image, creating it on the first
 * call and handing back the same layer on every later call.
 */
package com.rennevex.minigame;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class IntroMap {
    private TiledLayer tileLayer;
    private Image mapImage;

    /**
     * If loading the image throws an IOException, both fields stay null and the next call retries.
     * After a successful build, the cached layer is returned as is, so any edits callers make to
     * it persist.
     */
    public final TiledLayer getMapLayer() throws IOException {
        if (tileLayer == null) {
            if (mapImage == null) {
                mapImage = Image.createImage("/res/intro/map.png");
            }
            // TiledLayer numbers tiles from 1 across the rows of the image. The image must
            // therefore hold at least 28 tiles of 30 by 30 px, the largest index used in cells.
            tileLayer = new TiledLayer(11, 11, mapImage, 30, 30);

            int[][] cells = {
                    {28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
                    {15, 15, 22, 23, 15, 25, 24, 24, 24, 24, 24},
                    {15, 15, 26, 27, 15, 15, 28, 28, 28, 28, 28},
                    {15, 16, 24, 24, 16, 25, 24, 24, 24, 24, 24},
                    {15, 1,  2,  3,  4,  15, 28, 28, 28, 28, 28},
                    {15, 5,  6,  7,  8,  14, 15, 15, 14, 14, 15},
                    {15, 9,  10, 11, 12, 18, 19, 20, 18, 18, 15},
                    {13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13},
                    {17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17},
                    {17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17},
                    {21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21}
            };

            for (int y = 0; y < 11; y++) {
                for (int x = 0; x < 11; x++) {
                    // cells is indexed row first, while setCell takes column then row.
                    tileLayer.setCell(x, y, cells[y][x]);
                }
            }
        }
        return tileLayer;
    }
}
