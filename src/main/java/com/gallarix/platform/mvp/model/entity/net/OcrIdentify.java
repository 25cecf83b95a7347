/*
 * Parses an OCR answer into the full text and per-line word boxes. Each box gets geometry helpers
 * that reduce its corner points to top, bottom and left edges, a height, and a test for vertical
 * overlap with another box, so lines can be grouped and ordered.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

/**
 * 阿里云电商图文识别的返回：全文 content 与逐行文字 prism_wordsInfo（含四角坐标 pos）
 */
public class OcrIdentify extends Result {

    private String content;
    private List<PrismWordsInfoBean> prism_wordsInfo;

    public String getContent() {
        return content;
    }

    public List<PrismWordsInfoBean> getPrism_wordsInfo() {
        return prism_wordsInfo;
    }

    public static class PrismWordsInfoBean {
        private String word;
        //文字框的四个角
        private List<PosBean> pos;

        public String getWord() {
            return word;
        }

        public int getTopY() {
            // Starts at Integer.MAX_VALUE so any corner lowers it; with no corners it returns 0
            // instead.
            int y = Integer.MAX_VALUE;
            if (pos != null) {
                for (PosBean p : pos) y = Math.min(y, p.y);
            }
            return y == Integer.MAX_VALUE ? 0 : y;
        }

        public int getBottomY() {
            // Starts at 0, so a box with no corners reads 0 as its bottom.
            int y = 0;
            if (pos != null) {
                for (PosBean p : pos) y = Math.max(y, p.y);
            }
            return y;
        }

        public int getleftX() {
            int x = Integer.MAX_VALUE;
            if (pos != null) {
                for (PosBean p : pos) x = Math.min(x, p.x);
            }
            return x == Integer.MAX_VALUE ? 0 : x;
        }

        /**
         * 文字框的高度
         */
        public int getDiffHeight() {
            // e.g. corners at y 40 and 58 give 58 - 40 = 18.
            return getBottomY() - getTopY();
        }

        /**
         * 与另一文字框在竖直方向上有重叠，即处在同一行
         */
        public boolean isIntersect(PrismWordsInfoBean other) {
            // The comparisons are strict, so boxes that only touch do not count: this box 10–20
            // and the other 20–30 give 10 < 30 but not 20 < 20, so the result is false.
            return other != null && getTopY() < other.getBottomY() && other.getTopY() < getBottomY();
        }

        public static class PosBean {
            private int x;
            private int y;
        }
    }
}
