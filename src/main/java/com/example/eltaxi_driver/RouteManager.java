/*
 * Draws a driving route of two to four points on an osmdroid map. It places a numbered marker at
 * each point, draws one polyline per consecutive pair of points from an HTTP routing service, and
 * adds a distance and duration bubble at each segment's midpoint. showRoute clears earlier
 * objects, adds the markers, starts one background task per segment and zooms the map to fit the
 * points. Every request or clear increments routeRequestVersion. Each asynchronous step (task
 * completion, posted polyline, delayed info marker) compares the version it captured with the
 * current one and drops itself on mismatch. The three lists record what this class added to the
 * overlays so clearMapObjects can remove exactly those objects.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

public class RouteManager {

    /**
     * Resolved once in the constructor into routeColors; segment i between point i and point i+1
     * is drawn with entry i.
     */
    private static final int[] ROUTE_COLOR_RESOURCES = {
            R.color.route_color_1,
            R.color.route_color_2,
            R.color.route_color_3,
            R.color.route_color_4
    };

    private static final String TAG = "RouteManager";
    private static final String OSRM_API_URL = "https://elmap.ir/route/v1/driving/";
    private final MapView mapView;
    private final Context context;
    private final List<Marker> routeMarkers;
    private final List<Polyline> routePolylines;
    private final List<Marker> infoMarkers;
    private int[] routeColors;
    /**
     * Incremented by showRoute and clearAllRoutes; tasks and posted runnables carry the value
     * current when they were created and do nothing once it has moved on.
     */
    private int routeRequestVersion = 0;

    public RouteManager(MapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
        this.routeMarkers = new ArrayList<>();
        this.routePolylines = new ArrayList<>();
        this.infoMarkers = new ArrayList<>();
        loadColorsFromResources();
    }

    private void loadColorsFromResources() {
        routeColors = new int[ROUTE_COLOR_RESOURCES.length];
        for (int i = 0; i < ROUTE_COLOR_RESOURCES.length; i++) {
            routeColors[i] = ContextCompat.getColor(context, ROUTE_COLOR_RESOURCES[i]);
        }
    }

    /**
     * Falls back to the first colour when index is past the loaded table, so any segment index
     * yields a colour.
     */
    private int getRouteColor(int index) {
        if (index < routeColors.length) {
            return routeColors[index];
        }
        return ContextCompat.getColor(context, R.color.route_color_1);
    }

    public void showRoute(List<GeoPoint> points) {
        // Accepts only 2 to 4 points; with null input the log message prints "null" for the list.
        if (points == null || points.size() < 2 || points.size() > 4) {
            Log.e(TAG, "تعداد نقاط باید بین 2 تا 4 باشد. points: " + points);
            return;
        }

        // Bumped before clearing so every in-flight task and pending runnable from the previous
        // request sees a mismatch and discards its result.
        routeRequestVersion++;

        // Clearing first matters: the snapshot taken in clearMapObjects must not include the
        // markers added on the next line.
        clearMapObjects();
        addMarkersToMap(points);
        calculateAndDrawRoutes(points, routeRequestVersion);
    }

    public void showRoute(double startLat, double startLon, double endLat, double endLon) {
        List<GeoPoint> points = new ArrayList<>();
        points.add(new GeoPoint(startLat, startLon));
        points.add(new GeoPoint(endLat, endLon));
        showRoute(points);
    }

    public void showRoute(double point1Lat, double point1Lon,
                          double point2Lat, double point2Lon,
                          double point3Lat, double point3Lon) {
        List<GeoPoint> points = new ArrayList<>();
        points.add(new GeoPoint(point1Lat, point1Lon));
        points.add(new GeoPoint(point2Lat, point2Lon));
        points.add(new GeoPoint(point3Lat, point3Lon));
        showRoute(points);
    }

    public void showRoute(double point1Lat, double point1Lon,
                          double point2Lat, double point2Lon,
                          double point3Lat, double point3Lon,
                          double point4Lat, double point4Lon) {
        List<GeoPoint> points = new ArrayList<>();
        points.add(new GeoPoint(point1Lat, point1Lon));
        points.add(new GeoPoint(point2Lat, point2Lon));
        points.add(new GeoPoint(point3Lat, point3Lon));
        points.add(new GeoPoint(point4Lat, point4Lon));
        showRoute(points);
    }

    /**
     * Same effect as clearAllRoutes, including invalidating any pending results.
     */
    public void clearPreviousRoutes() {
        clearAllRoutes();
    }

    public void clearAllRoutes() {
        routeRequestVersion++;
        clearMapObjects();
    }

    private void clearMapObjects() {
        // Without a map view there is nothing to remove from, so only the bookkeeping lists are
        // reset.
        if (mapView == null) {
            routeMarkers.clear();
            routePolylines.clear();
            infoMarkers.clear();
            return;
        }

        // Snapshot current objects so markers added right after this call survive the posted removal
        List<Marker> oldRouteMarkers = new ArrayList<>(routeMarkers);
        List<Polyline> oldPolylines = new ArrayList<>(routePolylines);
        List<Marker> oldInfoMarkers = new ArrayList<>(infoMarkers);
        routeMarkers.clear();
        routePolylines.clear();
        infoMarkers.clear();

        // Removal runs later on the map's thread, while the tracking lists are emptied now.
        // Objects added by the next addMarkersToMap are therefore not in the snapshots and are not
        // removed by this runnable.
        mapView.post(() -> {
            for (Marker marker : oldRouteMarkers) {
                mapView.getOverlays().remove(marker);
            }

            for (Polyline polyline : oldPolylines) {
                mapView.getOverlays().remove(polyline);
            }

            for (Marker infoMarker : oldInfoMarkers) {
                mapView.getOverlays().remove(infoMarker);
            }

            mapView.invalidate();
        });
    }

    private void addMarkersToMap(List<GeoPoint> points) {
        for (int i = 0; i < points.size(); i++) {
            GeoPoint point = points.get(i);
            Marker marker = new Marker(mapView);
            marker.setPosition(point);
            // Anchor (0.5, 1.0) puts the bottom centre of the icon on the geographic point.
            marker.setAnchor(0.5f, 1.0f);

            Bitmap icon = createMarkerIcon(i, points.size());
            if (icon != null) {
                marker.setIcon(new BitmapDrawable(context.getResources(), icon));
            }
            marker.setTitle(getMarkerTitle(i, points.size()));

            mapView.getOverlays().add(marker);
            routeMarkers.add(marker);
        }
    }

    /**
     * For n points this starts n-1 tasks. For example, 3 points give segment 0 (p0 to p1) in
     * routeColors[0] and segment 1 (p1 to p2) in routeColors[1]. Each task draws its own segment
     * independently, and the zoom is scheduled at once without waiting for any route.
     */
    private void calculateAndDrawRoutes(List<GeoPoint> points, int requestVersion) {
        for (int i = 0; i < points.size() - 1; i++) {
            GeoPoint startPoint = points.get(i);
            GeoPoint endPoint = points.get(i + 1);
            int routeColor = getRouteColor(i);

            new RouteCalculationTask(startPoint, endPoint, routeColor, i, requestVersion).execute();
        }

        setBoundingBox(points);
    }

    /**
     * Builds an 80x80 bitmap with a filled circle of radius about 26.7 at its centre. The first
     * point uses colour 2, the last uses colour 3, and middle points use colour 1. The label is
     * the 1-based index, and the baseline is shifted 10 px down to roughly centre 30 px text.
     */
    private Bitmap createMarkerIcon(int index, int totalPoints) {
        int size = 80;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int color;
        if (index == 0) {
            color = ContextCompat.getColor(context, R.color.route_color_2);
        } else if (index == totalPoints - 1) {
            color = ContextCompat.getColor(context, R.color.route_color_3);
        } else {
            color = ContextCompat.getColor(context, R.color.route_color_1);
        }

        paint.setColor(color);
        float radius = size / 3.0f;
        canvas.drawCircle(size / 2.0f, size / 2.0f, radius, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(index + 1), size / 2.0f, size / 2.0f + 10, paint);

        return bitmap;
    }

    /**
     * First and last points get fixed titles; middle points are titled with their 1-based number.
     */
    private String getMarkerTitle(int index, int totalPoints) {
        if (index == 0) {
            return "نقطه شروع";
        } else if (index == totalPoints - 1) {
            return "نقطه پایان";
        } else {
            return "نقطه " + (index + 1);
        }
    }

    private void setBoundingBox(List<GeoPoint> points) {
        // showRoute already guarantees at least two points; a single point would give a zero-size
        // box.
        if (points == null || points.size() <= 1) return;

        BoundingBox boundingBox = BoundingBox.fromGeoPoints(points);
        // Posted so the zoom runs on the map's thread; the final argument is the border in pixels
        // kept around the box.
        mapView.post(() -> mapView.zoomToBoundingBox(boundingBox, true, 100));
    }

    /**
     * Fetches and parses one segment off the main thread in doInBackground, then draws on the main
     * thread in onPostExecute. With AsyncTask.execute() the segment tasks run one after another on
     * the serial executor.
     */
    private class RouteCalculationTask extends AsyncTask<Void, Void, RouteInfo> {
        private final GeoPoint startPoint;
        private final GeoPoint endPoint;
        private final int routeColor;
        private final int segmentIndex;
        private final int requestVersion;
        /**
         * exception, errorMessage and httpResponseCode are written in doInBackground and read in
         * onPostExecute; httpResponseCode stays -1 if no response code was obtained.
         */
        private Exception exception;
        private String errorMessage;
        private int httpResponseCode = -1;

        public RouteCalculationTask(GeoPoint startPoint, GeoPoint endPoint, int routeColor, int segmentIndex, int requestVersion) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.routeColor = routeColor;
            this.segmentIndex = segmentIndex;
            this.requestVersion = requestVersion;
        }

        @Override
        protected RouteInfo doInBackground(Void... voids) {
            // Every failure from getRouteInfo (network, non-200 status, JSON parsing) is caught
            // here and stored, and returning null steers onPostExecute to its error branch.
            try {
                Log.d(TAG, "شروع دریافت مسیر segment " + segmentIndex + " از: " + startPoint + " به: " + endPoint);
                return getRouteInfo(startPoint, endPoint);
            } catch (Exception e) {
                this.exception = e;
                this.errorMessage = e.getMessage();
                Log.e(TAG, "خطا در دریافت مسیر", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(RouteInfo routeInfo) {
            // Checked before anything else so that neither results nor errors from a superseded
            // request are drawn or reported.
            if (requestVersion != routeRequestVersion) {
                Log.d(TAG, "نتیجه مسیر قدیمی است و نادیده گرفته می\u200cشود. segment: " + segmentIndex);
                return;
            }

            if (exception != null) {
                String errorMsg = "خطا در دریافت مسیر:\n" +
                        "نوع خطا: " + exception.getClass().getSimpleName() + "\n" +
                        "پیام: " + errorMessage + "\n" +
                        "HTTP Code: " + httpResponseCode + "\n" +
                        "segment: " + segmentIndex;
                Log.e(TAG, errorMsg);
            } else if (routeInfo != null && routeInfo.points != null && !routeInfo.points.isEmpty()) {
                Log.d(TAG, "مسیر با موفقیت دریافت شد. segment: " + segmentIndex +
                        ", تعداد نقاط: " + routeInfo.points.size() +
                        ", مسافت: " + routeInfo.distance + "m" +
                        ", زمان: " + routeInfo.duration + "s");

                // The polyline is posted immediately, while the info marker is delayed 100 ms so
                // it is added after the polyline and is drawn above it.
                drawPolyline(routeInfo.points, routeColor, requestVersion);

                mapView.postDelayed(() -> {
                    // Checked again because a new request or clear can happen during the 100 ms
                    // delay.
                    if (requestVersion != routeRequestVersion) return;
                    addRouteInfoMarker(startPoint, endPoint, routeInfo.distance, routeInfo.duration, routeColor, requestVersion);
                    mapView.invalidate();
                }, 100);
            } else {
                Log.w(TAG, "مسیر خالی دریافت شد - API پاسخ داد ولی نقطه\u200cای نداشت. segment: " + segmentIndex);
            }
        }

        private RouteInfo getRouteInfo(GeoPoint startPoint, GeoPoint endPoint) throws IOException, JSONException {
            // The service path takes longitude before latitude, the reverse of GeoPoint's order; a
            // start of lat 35.7, lon 51.4 becomes "51.4,35.7". The query asks for the full
            // geometry in GeoJSON coordinate arrays, which parseRouteResponse reads.
            String url = OSRM_API_URL + startPoint.getLongitude() + "," + startPoint.getLatitude() + ";" +
                    endPoint.getLongitude() + "," + endPoint.getLatitude() +
                    "?overview=full&geometries=geojson";

            Log.d(TAG, "URL درخواست: " + url);

            URL urlObj = new URL(url);
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                connection = (HttpURLConnection) urlObj.openConnection();
                connection.setRequestMethod("GET");
                // Both connecting and reading time out after 10 seconds, so a stalled server ends
                // the task with an exception.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                // Reading the response code sends the request; the code is kept on the task so the
                // error log in onPostExecute can include it.
                httpResponseCode = connection.getResponseCode();
                Log.d(TAG, "HTTP Response Code: " + httpResponseCode);

                // For any status other than 200, the error body is read only for logging, then an
                // IOException is thrown so doInBackground records the failure.
                if (httpResponseCode != HttpURLConnection.HTTP_OK) {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        reader = new BufferedReader(new InputStreamReader(errorStream));
                        String line;
                        StringBuilder errorBuilder = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            errorBuilder.append(line);
                        }
                        Log.e(TAG, "پاسخ خطا از سرور: " + errorBuilder);
                        reader.close();
                    }
                    throw new IOException("HTTP Error: " + httpResponseCode);
                }

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                StringBuilder responseBuilder = new StringBuilder();
                // readLine drops line breaks, which does not affect the JSON parse.
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }
                String response = responseBuilder.toString();
                // Only the first 500 characters are logged to keep large geometries out of the
                // log.
                Log.d(TAG, "پاسخ API (500 کاراکتر اول): " + (response.length() > 500 ? response.substring(0, 500) : response));

                return parseRouteResponse(response);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "خطا در بستن reader", e);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Reads only the first route. A missing "routes" field gives empty points with zero distance
     * and duration, and missing distance or duration fields default to 0. A missing "geometry"
     * keeps the distance but returns no points. A geometry without "coordinates" throws
     * JSONException, which reaches the task's error branch.
     */
    private RouteInfo parseRouteResponse(String response) throws JSONException {
        List<GeoPoint> points = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(response);

        if (!jsonObject.has("routes")) {
            Log.e(TAG, "پاسخ API فیلد 'routes' ندارد");
            return new RouteInfo(points, 0, 0);
        }

        JSONArray routes = jsonObject.getJSONArray("routes");
        Log.d(TAG, "تعداد مسیرها: " + routes.length());

        double distance = 0;
        double duration = 0;

        if (routes.length() > 0) {
            JSONObject route = routes.getJSONObject(0);

            if (route.has("distance")) {
                distance = route.getDouble("distance");
            }
            if (route.has("duration")) {
                duration = route.getDouble("duration");
            }

            if (!route.has("geometry")) {
                Log.e(TAG, "مسیر فیلد 'geometry' ندارد");
                return new RouteInfo(points, distance, duration);
            }

            JSONObject geometry = route.getJSONObject("geometry");
            JSONArray coordinates = geometry.getJSONArray("coordinates");
            Log.d(TAG, "تعداد مختصات: " + coordinates.length());

            for (int i = 0; i < coordinates.length(); i++) {
                JSONArray coord = coordinates.getJSONArray(i);
                // Each GeoJSON coordinate is [lon, lat], so the values are swapped into
                // GeoPoint(lat, lon).
                double lon = coord.getDouble(0);
                double lat = coord.getDouble(1);
                points.add(new GeoPoint(lat, lon));
            }
        }

        return new RouteInfo(points, distance, duration);
    }

    /**
     * The version is checked again inside the posted runnable because a clear or new request may
     * run between onPostExecute and this runnable. The stroke is 12 px wide at alpha 200 of 255
     * with rounded caps and joins.
     */
    private void drawPolyline(List<GeoPoint> points, int color, int requestVersion) {
        if (mapView == null) return;

        mapView.post(() -> {
            if (requestVersion != routeRequestVersion) return;

            Polyline polyline = new Polyline();
            polyline.setPoints(points);

            polyline.getOutlinePaint().setColor(color);
            polyline.getOutlinePaint().setStrokeWidth(12);
            polyline.getOutlinePaint().setAlpha(200);
            polyline.getOutlinePaint().setStrokeCap(Paint.Cap.ROUND);
            polyline.getOutlinePaint().setStrokeJoin(Paint.Join.ROUND);

            mapView.getOverlays().add(polyline);
            routePolylines.add(polyline);

            mapView.invalidate();
        });
    }

    private void addRouteInfoMarker(GeoPoint startPoint, GeoPoint endPoint,
                                    double distance, double duration, int color,
                                    int requestVersion) {
        // Callers already check the version; this check keeps direct calls from drawing stale
        // data.
        if (requestVersion != routeRequestVersion) return;

        // The bubble sits at the straight average of the two endpoints, not on the routed line.
        // For example, (35.70, 51.40) and (35.80, 51.50) give (35.75, 51.45).
        double midLat = (startPoint.getLatitude() + endPoint.getLatitude()) / 2;
        double midLon = (startPoint.getLongitude() + endPoint.getLongitude()) / 2;
        GeoPoint midPoint = new GeoPoint(midLat, midLon);

        String distanceText = formatDistance(distance);
        String durationText = formatDuration(duration);

        Marker infoMarker = new Marker(mapView);
        infoMarker.setPosition(midPoint);
        infoMarker.setAnchor(0.5f, 0.5f);

        Bitmap infoBubble = createInfoBubble(distanceText, durationText, color);
        infoMarker.setIcon(new BitmapDrawable(context.getResources(), infoBubble));
        // A null info window means tapping the bubble opens no popup.
        infoMarker.setInfoWindow(null);

        mapView.getOverlays().add(infoMarker);
        infoMarkers.add(infoMarker);
    }

    /**
     * The bubble's size follows its text: width is the widest line plus 48 px of padding, and
     * height is 40 px per line plus 48. For the two lines used here the height is 128, and the
     * baselines fall at y 56 and 96.
     */
    private Bitmap createInfoBubble(String distance, String duration, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(32);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        String infoText = distance + "\n" + duration;
        String[] lines = infoText.split("\n");

        float maxWidth = 0;
        for (String line : lines) {
            float width = paint.measureText(line);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        int padding = 24;
        int width = (int) (maxWidth + padding * 2);
        int height = lines.length * 40 + padding * 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The same rounded rectangle is filled white and then stroked in the segment colour to
        // form the border.
        canvas.drawRoundRect(0, 0, width, height, 16, 16, paint);

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRoundRect(0, 0, width, height, 16, 16, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);

        float y = padding + 32;
        for (String line : lines) {
            canvas.drawText(line, width / 2.0f, y, paint);
            y += 40;
        }

        return bitmap;
    }

    /**
     * Below 1000 m the value is shown as whole metres (850 gives 850); otherwise it is shown as
     * kilometres with one decimal (12345 gives 12.3). String.format uses the default locale for
     * digits and the decimal separator.
     */
    private String formatDistance(double meters) {
        if (meters < 1000) {
            return String.format("%.0f متر", meters);
        } else {
            return String.format("%.1f کیلومتر", meters / 1000);
        }
    }

    /**
     * The parts are truncated, not rounded: 3725 s gives 1 hour and 2 minutes, and anything under
     * 60 s shows 0 minutes.
     */
    private String formatDuration(double seconds) {
        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);

        if (hours > 0) {
            return String.format("%d ساعت و %d دقیقه", hours, minutes);
        } else {
            return String.format("%d دقیقه", minutes);
        }
    }

    /**
     * Plain holder for one segment's parsed geometry, distance in metres and duration in seconds.
     */
    private static class RouteInfo {
        List<GeoPoint> points;
        double distance;
        double duration;

        RouteInfo(List<GeoPoint> points, double distance, double duration) {
            this.points = points;
            this.distance = distance;
            this.duration = duration;
        }
    }
}
