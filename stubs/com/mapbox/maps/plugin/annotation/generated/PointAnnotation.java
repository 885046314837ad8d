// Stand-in for the Mapbox Maps SDK point annotation (not served).
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

public class PointAnnotation {
    private final long id;
    private Point point;
    private Bitmap iconImage;
    private JsonElement data;
    private Double symbolSortKey;
    private boolean selected;

    PointAnnotation(long id, Point point, Bitmap iconImage, JsonElement data, Double symbolSortKey) {
        this.id = id; this.point = point; this.iconImage = iconImage; this.data = data; this.symbolSortKey = symbolSortKey;
    }

    public long getId() { return id; }
    public Point getPoint() { return point; }
    public void setPoint(Point point) { this.point = point; }
    public Bitmap getIconImage() { return iconImage; }
    public JsonElement getData() { return data; }
    public void setData(JsonElement data) { this.data = data; }
    public Double getSymbolSortKey() { return symbolSortKey; }
    public void setSymbolSortKey(Double symbolSortKey) { this.symbolSortKey = symbolSortKey; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
