/*
 * Groups store points into map clusters and draws one AMap marker per cluster, redoing this after
 * every camera move. Clustering runs on one background looper (CalculateHandler) and drawing runs
 * on another (MarkerHandler). A full pass rebuilds mClusters from the items inside the visible
 * bounds and hands a copy to the marker thread, which removes the old markers and adds new ones.
 * An item added later either joins an existing cluster or starts a new one, without a full pass.
 * The cluster radius in meters is the scale per pixel times clusterSize, so it is recomputed
 * whenever the camera settles.
 */
package com.renmera.fitness.main.shop.cluster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.renmera.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class MarkerClusterManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private static final int SINGLE_ITEM = 0;

    /**
     * Markers currently drawn, kept so that a full pass can remove them all before it draws the
     * new set.
     */
    private List<Marker> mAddMarkers = new ArrayList<Marker>();
    /**
     * Clusters from the latest pass. It is changed only on the calculation thread, and it is
     * copied before it is sent to the marker thread.
     */
    private List<MarkerCluster> mClusters;
    private List<ClusterItem> mClusterItems;
    private float mPXInMeters;

    /**
     * Radius in meters, equal to mPXInMeters × mClusterSize. For example, 2 m per pixel with a
     * clusterSize of 100 gives 200 m.
     */
    private double mClusterDistance;
    private AMap mAMap;
    private Handler mMarkerhandler;
    private Handler mSignClusterHandler;
    private Context mContext;
    private ClusterRenderer mClusterRender;
    private ClusterClickListener mClusterClickListener;
    private int mClusterSize;

    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    /**
     * assignClusters and onDestroy set this from outside the calculation thread to stop a running
     * full pass at its next check; volatile makes the change visible to that thread.
     */
    private volatile boolean mIsCanceled = false;

    /**
     * Holds up to 80 entries keyed by cluster size, with 0 used for single items. When a
     * BitmapDescriptor value is evicted or cleared, its bitmap is passed to reycleBitmap.
     */
    private LruCache<Integer, Object> mLruCache = new LruCache<Integer, Object>(80) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Object oldValue, Object newValue) {
            if (oldValue instanceof BitmapDescriptor) {
                reycleBitmap(((BitmapDescriptor) oldValue).getBitmap());
            }
        }
    };

    /**
     * A null items list becomes an empty one, and a non-null list is used as given, so later added
     * items are appended to the caller's list. The manager registers itself as the map's
     * camera-change and marker-click listener, starts both worker threads, and queues a first full
     * pass.
     */
    @SuppressLint("HandlerLeak")
    public MarkerClusterManager(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new ArrayList<ClusterItem>();
        }
        mContext = context;
        mClusters = new ArrayList<MarkerCluster>();
        mAMap = amap;
        mClusterSize = clusterSize;
        // Meters represented by one screen pixel at the current zoom.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        initThreadHandler();
        assignClusters();
    }

    /**
     * 构造函数，接收地图对象，传入聚合距离
     *
     * @param amap        地图对象
     * @param clusterSize 聚合距离
     * @param context     上下文
     */
    public MarkerClusterManager(AMap amap, int clusterSize, Context context) {
        this(amap, null, clusterSize, context);
    }

    /**
     * 回收bitmap
     */
    private void reycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Recycles only on API level 10 and below; on later versions it does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    /**
     * 设置markere的点击事件监听
     */
    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 添加一个聚合元素
     */
    public void addClusterItem(ClusterItem clusterItem) {
        Message message = Message.obtain();
        // The value 1 equals CalculateHandler.CALCULATE_SINGLE_CLUSTER, so the item is appended
        // and clustered on the calculation thread rather than on the caller's thread.
        message.what = 1;
        message.obj = clusterItem;
        mSignClusterHandler.sendMessage(message);
    }

    public void setClusterRenderer(ClusterRenderer clusterRenderer) {
        mClusterRender = clusterRenderer;
    }

    /**
     * Marks any running pass as cancelled, drops the work queued on both handlers, quits both
     * threads, and clears the marker list and the icon cache. Markers already on the map are not
     * removed here.
     */
    public void onDestroy() {
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerhandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        mAddMarkers.clear();
        mLruCache.evictAll();
    }

    /**
     * Each thread is started before getLooper is called, and that call waits until the thread's
     * looper exists.
     */
    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new CalculateHandler(mSignClusterThread.getLooper());
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Recomputes the radius from the new scale and queues a full pass, so zooming in splits
     * clusters and zooming out merges them.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }

    /**
     * Returning true consumes the click. With no listener set, every click is consumed. A marker
     * that carries no MarkerCluster returns false, so the map's default handling runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mClusterClickListener == null) {
            return true;
        }
        MarkerCluster cluster = (MarkerCluster) marker.getObject();
        if (cluster != null) {
            mClusterClickListener.onClick(marker, cluster.getClusterItems());
            return true;
        }
        return false;
    }

    /**
     * 对marker进行聚合
     */
    class CalculateHandler extends Handler {
        static final int CALCULATE_CLUSTER = 0;

        static final int CALCULATE_SINGLE_CLUSTER = 1;

        CalculateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER:
                    // The item is appended here, on the same looper that runs calculateClusters,
                    // so a full pass never sees the list change while it is iterating.
                    ClusterItem clusterItem = (ClusterItem) message.obj;
                    mClusterItems.add(clusterItem);
                    Log.i("sam.lee", "calculate single cluster");
                    calculateSingleCluster(clusterItem);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 把聚合的结果添加到地图上
     */
    @SuppressLint("HandlerLeak")
    class MarkerHandler extends Handler {
        static final int ADD_CLUSTER_LIST = 0;

        static final int ADD_SINGLE_CLUSTER = 1;

        static final int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    // This list is a copy made by calculateClusters, so later passes that clear
                    // mClusters do not affect it.
                    List<MarkerCluster> clusters = (List<MarkerCluster>) message.obj;
                    addClusterToMap(clusters);
                    break;
                case ADD_SINGLE_CLUSTER:
                    MarkerCluster markerCluster = (MarkerCluster) message.obj;
                    addSingleClusterToMap(markerCluster);
                    break;

                case UPDATE_SINGLE_CLUSTER:
                    markerCluster = (MarkerCluster) message.obj;
                    updateCluster(markerCluster);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes every marker drawn so far and then draws each cluster. It runs on the marker thread,
     * so it never overlaps addSingleClusterToMap or updateCluster.
     */
    private void addClusterToMap(List<MarkerCluster> clusters) {
        ArrayList<Marker> removeMarkers = new ArrayList<Marker>();
        removeMarkers.addAll(mAddMarkers);
        for (Marker marker : removeMarkers) {
            marker.remove();
        }
        removeMarkers.clear();
        mAddMarkers.clear();
        for (MarkerCluster cluster : clusters) {

            addSingleClusterToMap(cluster);
        }
    }

    private void addSingleClusterToMap(MarkerCluster cluster) {
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        // The anchor (0.5, 0.5) centres the icon on the cluster point.
        markerOptions.anchor(0.5f, 0.5f).icon(getBitmapDes(cluster, cluster.getClusterCount())).position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        // The link runs both ways: onMarkerClick reads the cluster through the marker, and
        // updateCluster reads the marker through the cluster.
        marker.setObject(cluster);
        cluster.setMarker(marker);
        mAddMarkers.add(marker);

    }

    /**
     * 将ClusterItem根据一定的距离，聚合成MarkerCluster
     *
     */
    private void calculateClusters() {
        // Reset here because assignClusters set it to true to stop the previous pass.
        mIsCanceled = false;
        mClusters.clear();
        // Items outside the visible region are skipped and get no marker until a camera move
        // brings them into view.
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem clusterItem : mClusterItems) {

            if (mIsCanceled) {
                return;
            }

            LatLng latlng = clusterItem.getPosition();
            if (visibleBounds.contains(latlng)) {
                // Each item joins the first cluster in range, or else starts a new cluster at its
                // own position. When several clusters are in range, the order of mClusterItems
                // decides which one it lands in.
                MarkerCluster cluster = getCluster(latlng, mClusters);
                if (cluster != null) {
                    cluster.addClusterItem(clusterItem);
                } else {
                    cluster = new MarkerCluster(latlng);
                    mClusters.add(cluster);
                    cluster.addClusterItem(clusterItem);
                }
            }
        }
        // Copied so that the marker thread reads a list that the next pass will not clear.
        List<MarkerCluster> clusters = new ArrayList<MarkerCluster>();
        clusters.addAll(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // Checked again so that a pass cancelled during the loop does not draw stale clusters.
        if (mIsCanceled) {
            return;
        }
        mMarkerhandler.sendMessage(message);
    }

    /**
     * Signals any running pass to stop and replaces a queued full pass with a fresh one, so rapid
     * camera moves leave at most one pending full pass.
     */
    private void assignClusters() {
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(CalculateHandler.CALCULATE_CLUSTER);
        mSignClusterHandler.sendEmptyMessage(CalculateHandler.CALCULATE_CLUSTER);
    }

    /**
     * 在已有的聚合基础上，对添加的单个元素进行聚合
     */
    private void calculateSingleCluster(ClusterItem clusterItem) {
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latlng = clusterItem.getPosition();
        // An item outside the view stays in mClusterItems but is not drawn now; the next full pass
        // picks it up.
        if (!visibleBounds.contains(latlng)) {
            return;
        }
        MarkerCluster cluster = getCluster(latlng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
            message.obj = cluster;
            // Drops any pending update message and waits 5 ms, so a burst of items joining
            // clusters produces one icon refresh instead of one per item.
            mMarkerhandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
            mMarkerhandler.sendMessageDelayed(message, 5);
        } else {
            cluster = new MarkerCluster(latlng);
            mClusters.add(cluster);
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
            message.obj = cluster;
            mMarkerhandler.sendMessage(message);
        }
    }

    /**
     * Returns the first cluster whose centre is strictly closer than mClusterDistance meters, or
     * null. At camera zoom 19 or above it always returns null, so every item gets its own marker.
     * For example, with a 200 m radius, an item 150 m from a centre joins that cluster and an item
     * 250 m away does not.
     */
    private MarkerCluster getCluster(LatLng latlng, List<MarkerCluster> clusters) {
        for (MarkerCluster cluster : clusters) {
            double distance = AMapUtils.calculateLineDistance(latlng, cluster.getCenterLatLng());
            if (distance < mClusterDistance && mAMap.getCameraPosition().zoom < 19) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * Multi-item icons are a TextView showing num over the renderer's drawable, cached under num
     * so that clusters of equal size share one icon. With a renderer and num of 1, the store
     * layout is filled from the cluster's first item, which must be a SimpleClusterItem. Key 0
     * then holds that View rather than a BitmapDescriptor, so each single marker is built from its
     * own item. If there is no renderer, or the renderer returns null for num, the icon is the
     * store layout filled from an empty item and is not cached.
     */
    private BitmapDescriptor getBitmapDes(MarkerCluster cluster, int num) {
        BitmapDescriptor bitmapDes = null;
        //单个元素的缓存键为0
        int cacheKey = num != 1 ? num : 0;

        Object object = mLruCache.get(cacheKey);
        if (object != null && object instanceof BitmapDescriptor) {
            bitmapDes = (BitmapDescriptor) object;
        }

        if (bitmapDes == null) {
            TextView textView = new TextView(mContext);
            if (num > 1) {
                textView.setText(String.valueOf(num));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xffffffff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (mClusterRender != null && mClusterRender.getDrawAble(num) != null) {
                if (num == 1) {
                    View view = getCustomMakerView((SimpleClusterItem) cluster.getClusterItems().get(0));
                    mLruCache.put(0, view);
                    bitmapDes = BitmapDescriptorFactory.fromView(view);
                } else {
                    textView.setBackgroundDrawable(mClusterRender.getDrawAble(num));
                    bitmapDes = BitmapDescriptorFactory.fromView(textView);
                    mLruCache.put(num, bitmapDes);
                }
            } else {
                bitmapDes = BitmapDescriptorFactory.fromView(getCustomMakerView(new SimpleClusterItem()));
            }
        }

        return bitmapDes;
    }


    /**
     * Refreshes the icon so the count matches the cluster's current size; it runs on the marker
     * thread after the 5 ms delay.
     */
    private void updateCluster(MarkerCluster cluster) {
        // A cluster without a marker from addSingleClusterToMap is left for the next pass to draw.
        Marker marker = cluster.getMarker();
        if (marker == null) {
            return;
        }
        marker.setIcon(getBitmapDes(cluster, cluster.getClusterCount()));
    }

    /**
     * Inflated with no parent and passed to BitmapDescriptorFactory.fromView by getBitmapDes. A
     * null item leaves the layout's texts as inflated.
     */
    private View getCustomMakerView(SimpleClusterItem clusterItem) {
        View view = LayoutInflater
                .from(mContext)
                .inflate(
                        R.layout.map_marker_view_new, null);
        TextView shopName = (TextView) view.findViewById(R.id.tv_shop_name);
        TextView shopDistance = (TextView) view.findViewById(R.id.tv_shop_distance);

        if (clusterItem != null) {
            shopName.setText(clusterItem.getTitle());
            shopDistance.setText(clusterItem.getDistanceText());
        }
        return view;
    }

}
