/*
 * Singleton that runs device positioning through an AMap location client and a system
 * LocationListener, then hands fixes to registered callbacks and observers. Successful AMap fixes
 * are logged in batches, screened into a bounded, time-windowed trace queue, recorded in a
 * fallback cache and forwarded to SdkLocationSource; system fixes feed a separate cache.
 * initLocation must precede startLocating, and startIfPermitted calls both when fine-location
 * permission is held. Work for a LocationWorker runs on a HandlerThread, and postTask buffers
 * tasks until that thread's handler exists. Last-position lookups fall back from the cache to the
 * client's last known fix, then to the map camera center or coordinates saved in preferences.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationEngineSwitch;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.Callback;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationManager {
   /**
    * Declared volatile so the double-checked locking in getInstance never hands another thread a
    * partly constructed instance.
    */
   public static volatile LocationManager instance;
   public PhoneStateListener phoneStateListener;
   public AMapLocationClient locationClient;
   public GeocodeSearch geocodeSearch;
   public LocationOptionBuilder clientOption;
   /**
    * Filled by the system listener and by fallback lookups; every last-position lookup reads this
    * cache first.
    */
   public LocationCache locationCache = new LocationCache();
   public List<Callback> callbacks = new ArrayList<>();
   public List<LocationObserver> listeners = new ArrayList<>();
   /**
    * Updated with every AMap fix whose error code is 0, whether or not filterLocation accepts it.
    */
   public LocationCache fallbackCache = new LocationCache();
   /**
    * Trace of fixes accepted by filterLocation, oldest at the head, trimmed by age and count;
    * getTraceLocations reads it.
    */
   public Queue<AMapLocation> locationQueue = new LinkedBlockingQueue<>();
   public LocationFilter filterConfig;
   /**
    * Time of the last accepted fix. At 0, the gap check passes for any realistic fix time, so the
    * first fix is never dropped for arriving too soon.
    */
   public long lastFixTime = 0;
   public AMapLocation lastLocation;
   public ArrayList<BaseOverlay> overlays = new ArrayList<>();
   public BitmapDescriptor icon = null;
   /**
    * Set by initLocation and cleared by stop; listening tracks startLocating and stopLocating
    * separately.
    */
   public boolean started = false;
   /**
    * Null until the worker thread's looper is prepared; until then postTask parks tasks in
    * pendingTasks.
    */
   public Handler handler = null;
   public LocationWorker worker;
   public LocationThread workerThread = null;
   /**
    * Also the lock that guards handler and workerThread, shared by postTask, stop, initLocation
    * and onLooperPrepared.
    */
   public List<Runnable> pendingTasks = new ArrayList<>();
   /**
    * Last reported strength, 0 until the first report; below API 22 it holds the dBm value read
    * from SignalStrength.
    */
   public int signalStrength = 0;
   public JsFunctionCallback jsCallback;
   public TelephonyManager telephonyManager;
   public String adCode;
   public SignalStrengthMonitor.SignalStrengthListener signalListener;
   public AMapLocationListener amapListener = new AMapLocationListener() {
      // Formats both the fix's own time and the time the callback received it, so each log entry
      // shows the delivery delay.
      public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
      // Log entries waiting for a full batch; a partial batch stays here until more fixes arrive.
      public List<JSONObject> cache = new ArrayList<>();

      @Override
      public void onLocationChanged(AMapLocation amapLocation) {
         // Null fixes are ignored entirely, neither logged nor dispatched.
         if (amapLocation != null) {
            int errorCode = amapLocation.getErrorCode();

            try {
               JSONObject data = new JSONObject();
               // Coordinates are logged as strings with six decimals, so 39.9 becomes "39.900000".
               data.put("lat", String.format("%.6f", amapLocation.getLatitude()));
               data.put("lon", String.format("%.6f", amapLocation.getLongitude()));
               data.put("s", amapLocation.getSpeed());
               data.put("p", amapLocation.getProvider());
               data.put("lt", amapLocation.getLocationType());
               data.put("e", errorCode);
               data.put("acc", amapLocation.getAccuracy());
               data.put("alt", amapLocation.getAltitude());
               data.put("at", this.dateFormat.format(amapLocation.getTime()));
               data.put("t", this.dateFormat.format(new Date(System.currentTimeMillis())));
               this.cache.add(data);
               // fixes are logged in batches of 20
               if (this.cache.size() == 20) {
                  JSONObject root = new JSONObject();
                  JSONArray arr = new JSONArray();

                  for (JSONObject entry : this.cache) {
                     arr.put(entry);
                  }

                  root.put("data", arr);
                  SdkLogger.log("sdk", "YYLocation", root.toString());
                  this.cache.clear();
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // Only error code 0 counts as success; failed fixes are logged but reach no callback
            // or observer.
            if (errorCode == 0) {
               // The filter only decides whether the fix joins the trace queue; every step below
               // runs for each successful fix whatever it decides.
               LocationManager.this.filterLocation(amapLocation);
               LocationManager.this.fallbackCache.update(amapLocation);

               for (Callback cb : LocationManager.this.callbacks) {
                  // Callbacks get the error code, which is always 0 on this path.
                  cb.callback(errorCode);
               }

               // A successful fix marks the policy as agreed, and the flag is written only when it
               // is not already set.
               if (!PolicyStore.getInstance(AMapAppGlobal.getApplication()).isAgreed()) {
                  PolicyStore.getInstance(AMapAppGlobal.getApplication()).setAgreed(true);
               }

               SdkLocationSource.getInstance().notifyLocation(amapLocation, false);

               for (LocationObserver obs : LocationManager.this.listeners) {
                  // Null entries in the observer list are skipped, not removed.
                  if (obs != null) {
                     obs.onLocation(amapLocation);
                  }
               }
            }
         }
      }
   };
   public LocationHelper helper;
   public boolean listening = false;
   public LocationListener systemListener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
         if (location != null) {
            // System fixes go to locationCache rather than fallbackCache, and observers get them
            // through onLocationChanged instead of onLocation.
            LocationManager.this.locationCache.update(location);

            for (LocationObserver obs : LocationManager.this.listeners) {
               if (obs != null) {
                  obs.onLocationChanged(location);
               }
            }
         }
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onProviderDisabled(String provider) {
      }
   };

   /**
    * Builds the AMap client, applying high accuracy, a one-second interval and no cache, then the
    * geocoder and the signal-strength source. Exceptions from the client and geocoder are only
    * printed, so later calls may find those fields null.
    */
   public LocationManager() {
      this.helper = new LocationHelper(AMapAppGlobal.getApplication());

      try {
         this.locationClient = new AMapLocationClient(AMapAppGlobal.getApplication());
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.clientOption = new LocationOptionBuilder();
      this.locationClient.setLocationListener(this.amapListener);
      this.clientOption.setMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      this.clientOption.setInterval(1000L);
      this.clientOption.setCacheEnabled(false);
      this.locationClient.setLocationOption(this.clientOption.build());

      try {
         this.geocodeSearch = new GeocodeSearch(AMapAppGlobal.getApplication());
      } catch (AMapException e) {
         e.printStackTrace();
      }

      // Below API 22 (LOLLIPOP_MR1) the telephony service reports strength directly; newer
      // versions use SignalStrengthMonitor.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
         this.telephonyManager = (TelephonyManager)AMapAppGlobal.getApplication().getSystemService("phone");
         this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength strength) {
               super.onSignalStrengthsChanged(strength);
               try {
                  // the dBm value is read reflectively
                  Object dbm = strength.getClass().getMethod("getDbm").invoke(strength);
                  LocationManager.this.signalStrength = (Integer)dbm;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         };
         // The phone listener is subscribed at construction and unsubscribed only in stop.
         this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
      } else {
         // This listener is only created here; startLocating registers it and stop unregisters it.
         this.signalListener = new SignalStrengthMonitor.SignalStrengthListener() {
            @Override
            public void onSignalStrength(SignalStrengthMonitor.SignalStrengthInfo strengthInfo, int strength) {
               LocationManager.this.signalStrength = strength;
            }

            @Override
            public void onSignalStrengthStatus(boolean supported, boolean enabled) {
            }
         };
      }
   }

   public static LocationManager getInstance() {
      if (instance == null) {
         synchronized (LocationManager.class) {
            if (instance == null) {
               instance = new LocationManager();
            }
         }
      }

      return instance;
   }

   /**
    * Rebuilds a Location from the two floats saved by saveCachedLocation, with an empty provider
    * and no time; with nothing saved it yields 0,0.
    */
   public Location getCachedLocation() {
      AppPreferences pref = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
      double lat = pref.getFloat("sp_key_cache_latitude", 0.0F);
      double lon = pref.getFloat("sp_key_cache_lontitude", 0.0F);
      Location location = new Location("");
      location.setLatitude(lat);
      location.setLongitude(lon);
      return location;
   }

   public LocationFilter getFilterConfig() {
      return this.filterConfig;
   }

   public LocationCache getFallbackCacheValue() {
      return this.fallbackCache;
   }

   /**
    * Passes true, so the position comes from the cache, the client or the saved coordinates, in
    * that order.
    */
   public RegeocodeAddress reverseGeocode(boolean withPoi) {
      Location location = this.getLocationOrFallback(true);
      return location != null
         ? this.reverseGeocodeAt(withPoi, new LatLonPoint(location.getLatitude(), location.getLongitude()))
         : null;
   }

   public RegeocodeAddress reverseGeocodeAt(boolean withPoi, LatLonPoint point) {
      // The geocoder call blocks on the network, so on the main looper this throws a
      // RuntimeException instead of querying.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new RuntimeException("location thread error");
      } else {
         // Searches within 200 meters in the "autonavi" coordinate system; withPoi restricts
         // results to POI type 190500.
         RegeocodeQuery query = new RegeocodeQuery(point, 200.0F, "autonavi");
         if (withPoi) {
            query.setPoiType("190500");
         }

         RegeocodeAddress result = null;

         try {
            // A geocoder that failed to construct yields null, as does an AMapException.
            result = this.geocodeSearch == null ? null : this.geocodeSearch.getFromLocation(query);
         } catch (AMapException e) {
            e.printStackTrace();
         }

         return result;
      }
   }

   public int getSignalStrength() {
      return this.signalStrength;
   }

   public String getHelperName() {
      return this.helper.getName();
   }

   public synchronized void startIfPermitted() {
      // Without fine-location permission nothing starts and no error is raised.
      if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
         this.initLocation();
         this.startLocating();
      }
   }

   /**
    * Accepts a fix into the trace queue only when a filter is set and enabled; a null or disabled
    * filter leaves the queue and lastFixTime untouched.
    */
   public final void filterLocation(AMapLocation location) {
      if (this.filterConfig != null && this.filterConfig.isEnabled()) {
         // With a max accuracy of 50 meters, a fix reporting 80 meters is rejected.
         if (location.getAccuracy() > this.filterConfig.getMaxAccuracy()) {
            return;
         }

         long currentTime = location.getTime();
         // With lastFixTime 10000, a minimum interval of 2000 and a fix at 11500, the gap of 1500
         // is too short and the fix is dropped.
         if (currentTime - this.lastFixTime < this.filterConfig.getMinInterval()) {
            return;
         }

         // Duplicates are judged by exact equality of both coordinates against the last accepted
         // fix only.
         if (this.filterConfig.isDedupEnabled() && this.lastLocation != null && this.lastLocation.getLatitude() == location.getLatitude()
            && this.lastLocation.getLongitude() == location.getLongitude()) {
            return;
         }

         AMapLocation oldest = this.locationQueue.peek();
         // Drops entries older than the window: with a span of 60000 and a fix at 100000, an entry
         // from 30000 is 70000 old and is removed.
         while (oldest != null && currentTime - oldest.getTime() > this.filterConfig.getMaxTimeSpan()) {
            this.locationQueue.poll();
            oldest = this.locationQueue.peek();
         }

         // At most one more entry is evicted for size, so with a maximum of at least 1 the queue
         // never exceeds it after the offer.
         if (this.locationQueue.size() >= this.filterConfig.getMaxQueueSize()) {
            this.locationQueue.poll();
         }

         this.locationQueue.offer(location);
         // Only accepted fixes move lastFixTime and lastLocation, so rejected ones never shift the
         // gap or duplicate checks.
         this.lastFixTime = currentTime;
         this.lastLocation = location;
      }
   }

   /**
    * Takes longitude first and swaps the pair when building the LatLonPoint; it searches all POI
    * types and has the same main-thread rule as reverseGeocodeAt.
    */
   public RegeocodeAddress reverseGeocodeCoords(double longitude, double latitude) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new RuntimeException("location thread error");
      } else {
         RegeocodeQueryBuilder query = new RegeocodeQueryBuilder(new LatLonPoint(latitude, longitude), 200.0F, "autonavi");
         query.setPoiType("all");
         RegeocodeAddress result = null;

         try {
            result = this.geocodeSearch == null ? null : this.geocodeSearch.getFromLocation(query.build());
         } catch (AMapException e) {
            e.printStackTrace();
         }

         return result;
      }
   }

   /**
    * Tears down everything initLocation and startLocating set up, but only if initLocation ran;
    * the flags are cleared either way.
    */
   public synchronized void stop() {
      if (this.started) {
         synchronized (this.pendingTasks) {
            if (this.handler != null) {
               // Queued messages are discarded before stopWork is posted, so stale work cannot run
               // after it; with no handler yet, buffered tasks are kept.
               this.handler.removeCallbacksAndMessages(null);
               this.pendingTasks.clear();
            }
         }

         this.postTask(new Runnable() {
            @Override
            public void run() {
               LocationManager.this.worker.stopWork();
            }
         });
         // Address lookup is switched back on so the next start begins from the default option.
         this.setNeedAddress(true);
         this.locationClient.setLocationOption(this.clientOption.build());
         this.locationClient.stopLocation();
         this.helper.stop();
         this.helper.release();
         SdkLocationSource.getInstance().unregister(AMapAppGlobal.getApplication());
         if (this.signalListener != null) {
            try {
               SignalStrengthMonitor.getInstance().unregister(this.signalListener);
               SignalStrengthMonitor.getInstance().release();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Only present below API 22, where the constructor subscribed it.
         if (this.phoneStateListener != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
         }
      }

      this.started = false;
      this.listening = false;
   }

   public void removeListener(LocationObserver listener) {
      this.listeners.remove(listener);
   }

   public void removeCallback(Callback<Integer> callback) {
      this.callbacks.remove(callback);
   }

   /**
    * Saves the latest system-cache fix under the keys getCachedLocation reads; storing as float
    * cuts precision to about seven significant digits.
    */
   public void saveCachedLocation() {
      Location location = this.locationCache.getLatest();
      if (location != null) {
         new AppPreferences("SharedPreferences").getPreferences().edit()
            .putFloat("sp_key_cache_latitude", (float)location.getLatitude())
            .putFloat("sp_key_cache_lontitude", (float)location.getLongitude())
            .apply();
      }
   }

   public PoiResult searchPoi(String city, String keyword, int pageSize) {
      // Empty city or keyword returns null before the main-thread check, so that case never
      // throws.
      if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(keyword)) {
         if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("location thread error");
         } else {
            // Only the first page is requested, with pageSize results per page.
            PoiSearcher.PoiQueryBuilder query = new PoiSearcher.PoiQueryBuilder(keyword, "", city);
            query.setTypes("all");
            query.setPageSize(pageSize);
            query.setPageNum(1);
            PoiSearcher searcher = new PoiSearcher(AMapAppGlobal.getApplication(), query);
            PoiResult result = null;

            try {
               result = searcher.search();
            } catch (AMapException e) {
               e.printStackTrace();
            }

            return result;
         }
      } else {
         return null;
      }
   }

   /**
    * Returns false for empty or unparsable JSON and for any exception from the helper; otherwise
    * the helper's result.
    */
   public boolean applyConfigJson(String json) {
      if (TextUtils.isEmpty(json)) {
         return false;
      } else {
         try {
            JSONObject config = new JSONObject(json);
            return this.helper.applyConfig(config);
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Each setter rebuilds the whole option and applies it again, so changes take effect on the
    * running client.
    */
   public void setNeedAddress(boolean need) {
      this.clientOption.setNeedAddress(need);
      this.locationClient.setLocationOption(this.clientOption.build());
   }

   public void setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
      this.clientOption.setMode(mode);
      this.locationClient.setLocationOption(this.clientOption.build());
   }

   public void setFilterConfig(LocationFilter filter) {
      this.filterConfig = filter;
   }

   public void setJsCallback(JsFunctionCallback callback) {
      this.jsCallback = callback;
   }

   public void resetHelper() {
      this.helper.reset();
   }

   /**
    * Does nothing while already listening. If registering the signal listener throws, the field is
    * nulled so stop skips unregistering it.
    */
   public synchronized void startLocating() {
      if (!this.listening) {
         try {
            if (this.signalListener != null) {
               SignalStrengthMonitor.getInstance().register(this.signalListener);
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.signalListener = null;
         }

         this.listening = true;
         this.locationClient.startLocation();
         this.helper.start();
         // startWork runs on the worker thread, after any tasks buffered before the handler
         // existed.
         this.postTask(new Runnable() {
            @Override
            public void run() {
               LocationManager.this.worker.startWork();
            }
         });
      }
   }

   /**
    * Registers the system listener, starts the AMap client and helper, and launches the worker
    * thread, all once per started cycle.
    */
   public void initLocation() {
      if (!this.started) {
         String customContent = CloudConfig.getAmapNaviCustomContent();
         LocationEngineSwitch.getInstance().setEnabled(true);
         // Custom content from cloud config takes priority; when it is empty, the fixed built-in
         // string is passed to the engine switch instead.
         String content = TextUtils.isEmpty(customContent)
            ? "91HOyMzM4QDO2IjOiQ0ROJlIsgjMzMDO0gjNyojIT1UWiwCOyMzM4QDO2IjOiIlTUJCL4IzMzgDN4YjM6IiTBxkIsgjMzMDO0gjNyojIEdkTDJCL4IzMzgDN4YjM6ISRDNlIsgjMzMDO0gjNyojIQB1UiwCOyMzM4QDO2IjOikERMJCL4IzMzgDN4YjM6IiUXNlIsgjMzMDO0gjNyojITB1RiwCOyMzM4QDO2IjOiQ0ROJCL4IzMzgDN4YjM6ICUNhkIsgjMzMDO0gjNyojIEFESiwCMzMzM4QDO2IjOiYETHNlIsgjMzMDO0gjNyojISdlTiwCOyMzM4QDO2IjOi00RONlIsgjMzMDO0gjNyojIB10UiwCOyMzM4QDO2IjOiM1TDJCL4IzMzgDN4YjM6IiVNllIsgjMzMDO0gjNyojIU1UWiwCOyMzM4QDO2IjOiEEVTJCL4IzMzgDN4YjM6IiUWVkIsYTN0UzM0gjNyojIUlETiwiN1QTNzQDO2IjOiQkUCJCL2UDN1MDN4YjM6IiVP1kIsYTN0UzM0gjNyojIENTQiwiN1QTNzQDO2IjOiUUTUJCL2UDN1MDN4YjM6IiTDN1UiwiN1QTNzQDO2IjOi00UTJCL2UDN1MDN4YjM6IiVTdkIsYTN0UzM0gjNyojIGRFUVJCL2UDN1MDN4YjM6ICSHdkIsYTN0UzM0gjNyojIOlERiwiN1QTNzQDO2IjOiM0RNJCL2UDN1MDN4YjM6IyQN5kIsYTN0UzM0gjNyojIB1kTiwiN1QTNzQDO2IjOiMFSPRlIsYTN0UzM0gjNyojIJNVSiwiN1QTNzQDO2IjOiQlUPJCL2UDN1MDN4YjM6ISSSRkViwiN1QTNzQDO2IjOiQVRTJCL2UDN1MDN4YjM6IyUI90UiwiN1QTNzQDO2IjOi00ROJCL2UDN1MDN4YjM6ICUN1kIsYTN0UzM0gjNyojINRzViwiN1QTNzQDO2IjOiI0QQJCL2UDN1MDN4YjM6ICRBdkIsYTN0UzM0gjNyojID1UTiwiIw4SMiojIyVmdiwiN1QTNzQDO2IjOiIVWHJCL2UDN1MDN4YjM6IiVE1kIsYTN0UzM0gjNyojITx0UiwiN1QTNzQDO2IjOiQFUVJCL2UDN1MDN4YjM6IiUMNlIsYTN0UzM0gjNyojIShUTiwiN1QTNzQDO2IjOiQFSHJCL2UDN1MDN4YjM6IiTDNFViwiN1QTNzQDO2IjOiIFSDJCL2UDN1MDN4YjM6IyTEFkIsYTN0UzM0gjNyojIPx0QiwiN1QTNzQDO2IjOiMFUDJCL2UDN1MDN4YjM6IyUSRkIsYTN0UzM0gjNyojISBVQiwiN1QTNzQDO2IjOiM1QTJCL2UDN1MDN4YjM6ICUDNlIsYTN0UzM0gjNyojIEJlTiwiN1QTNzQDO2IjOiYETHJCL2UDN1MDN4YjM6ICSUFEUisnOic2bs9lcrNmIsMjOiUGd19mclJ3Xp9WYfVGd19mciwyM6ICdyFGdz9VZ0V3byJCLzojIrJ3b39lckZnIs03N6ISZwlHd3FWeiwiIiojIyVmdisnOicXY59VehdHdsVmYiwyN6Iydhl3Xy52ciwyM6ISZsdmbh91ay92d0VmbiwyM6IiMrNWYyR3XrJ3b3RXZuJCLzojIrNWYyR3XrJ3b3RXZuJCLzojIyIXZoNGdpd3cf9Gd1F2XrJ3b3RXZuJCLzojIyVGajRXa3N3XvRXdh91ay92d0VmbiwyM6Iiclh2Y0l2dz91ay92d0VmbiwyM6Iibvt2YlJHZhVGZflmZpdnIsMjOi42bpRXYnlmdh52XpZWa3JCLzojI0lWbpx2XlxWa091cwFnIscjOicXZu91dhl3Xy9mcyVmIscjOiQHcv91dhl3Xy9mcyVmIsMjOiUGd19mclJ3XkF2byBXasNnIsMjOiwWYudWaz91ahV2dfRncvBXZyJye"
            : customContent;
         LocationEngineSwitch.getInstance().init(AMapAppGlobal.getApplication(), content);
         boolean debug = CloudConfig.isSdkDebugEnabled();
         DriverRouteManager.setDebugEnabled(debug, false);
         SdkLocationSource.getInstance().register(AMapAppGlobal.getApplication(), this.systemListener);
         this.locationClient.startLocation();
         this.helper.start();
         synchronized (this.pendingTasks) {
            // The thread is created only once, so a later initLocation after stop reuses it
            // instead of starting another.
            if (this.workerThread == null) {
               this.workerThread = new LocationThread("LocationSDK");
               this.workerThread.start();
            }
         }
      }

      this.started = true;
   }

   /**
    * Single-shot mode turns address lookup off. The empty task changes nothing and only queues
    * behind pending work.
    */
   public void setSingleShot(boolean single) {
      this.setNeedAddress(!single);
      this.locationClient.setLocationOption(this.clientOption.build());
      this.postTask(new Runnable() {
         @Override
         public void run() {
         }
      });
   }

   public synchronized void stopLocating() {
      this.listening = false;
      this.postTask(new Runnable() {
         @Override
         public void run() {
            LocationManager.this.worker.stopWork();
         }
      });
      this.locationClient.stopLocation();
      this.helper.stop();
   }

   // while the driver navigates: fixes without address lookups, until enableContinuous
   public void setNaviLocationEnabled(boolean enabled) {
      this.setNeedAddress(!enabled);
   }

   /**
    * Turns address lookup back on; the extra option apply and the empty task add no further
    * effect.
    */
   public void enableContinuous() {
      this.setNeedAddress(true);
      this.locationClient.setLocationOption(this.clientOption.build());
      this.postTask(new Runnable() {
         @Override
         public void run() {
         }
      });
   }

   public void addListener(LocationObserver listener) {
      this.listeners.add(listener);
   }

   // tasks are queued until the worker thread's handler exists
   public final void postTask(Runnable task) {
      // Because onLooperPrepared drains the list under the same lock, each task either joins the
      // list before the drain or goes straight to the handler, so order is kept.
      synchronized (this.pendingTasks) {
         if (this.handler == null) {
            this.pendingTasks.add(task);
         } else {
            this.handler.post(task);
         }
      }
   }

   public void addCallback(Callback<Integer> callback) {
      this.callbacks.add(callback);
   }

   public void onCleanup() {
   }

   /**
    * Geocodes the current position, including saved-coordinate fallback, and stores a non-empty ad
    * code in memory and in preferences with the time. An empty code is returned without being
    * stored.
    */
   public String fetchAdCode() {
      RegeocodeAddress addr = this.reverseGeocode(true);
      if (addr != null) {
         String code = addr.getAdCode();
         if (!TextUtils.isEmpty(code)) {
            this.adCode = code;
            AppPreferences pref = new AppPreferences("sp_key_cache_adcode_name");
            pref.storeString("sp_key_cache_adcode", this.adCode);
            pref.setLong("sp_key_cache_adcode_time", System.currentTimeMillis());
            pref.applyChanges();
         }

         return code;
      } else {
         return null;
      }
   }

   public String getCachedAdCode() {
      if (!TextUtils.isEmpty(this.adCode)) {
         return this.adCode;
      } else {
         AppPreferences pref = new AppPreferences("sp_key_cache_adcode_name");
         String code = pref.getString("sp_key_cache_adcode", "");
         long time = pref.getLong("sp_key_cache_adcode_time", 0L);
         int expireHour = CloudConfig.getAdCodeCacheExpireHour();
         // The stored code expires after the configured hours; with 24, anything older than
         // 86400000 ms returns null. With no saved time (0) the check normally fails and null is
         // returned.
         return System.currentTimeMillis() - time > expireHour * 3600000L ? null : code;
      }
   }

   public String getCityName() {
      return this.helper.getCityName();
   }

   public String getCityCode() {
      // Shares reverseGeocode's fallback chain, so the city code may describe saved coordinates
      // rather than a live fix.
      RegeocodeAddress addr = this.reverseGeocode(true);
      return addr != null ? addr.getCityCode() : null;
   }

   /**
    * Copies the trace queue oldest first into SCTX trace points; the queue's iterator tolerates
    * concurrent changes but may miss ones made during the copy.
    */
   public List<SCTXTraceLocation> getTraceLocations() {
      Iterator<AMapLocation> it = this.locationQueue.iterator();
      ArrayList<SCTXTraceLocation> result = new ArrayList<>();

      while (it.hasNext()) {
         AMapLocation loc = it.next();
         SCTXTraceLocation trace = new SCTXTraceLocation();
         trace.setAccuracy(loc.getAccuracy());
         trace.setDirection(loc.getBearing());
         trace.setHeight(loc.getAltitude());
         trace.setLocatetime(loc.getTime());
         trace.setSpeed(loc.getSpeed());
         trace.setLocation(new LatLng(loc.getLatitude(), loc.getLongitude()));
         result.add(trace);
      }

      return result;
   }

   public JsFunctionCallback getJsCallback() {
      return this.jsCallback;
   }

   /**
    * Looks up the system cache, then the client's last known fix; with withFallback it tries the
    * map camera center, then saved coordinates, so the result is non-null only then.
    */
   public Location getLastLocation(boolean withFallback) {
      Location location = this.locationCache.getLatest();
      if (location == null) {
         location = this.locationClient.getLastKnownLocation();
      }

      if (location == null && withFallback) {
         AMap map = null;
         // Assumes the app context is a JsPageHost; the cast throws if it is not.
         NaviViewWrapper controller = ((JsPageHost)AppContext.getContext()).getPageView();
         if (controller != null) {
            map = controller.getMap();
         }

         // A camera center is reported as a "network" fix with no time set.
         location = new Location("network");
         if (map != null) {
            LatLng center = map.getCameraPosition().target;
            if (center == null) {
               location = this.getCachedLocation();
            } else {
               location.setLatitude(center.latitude);
               location.setLongitude(center.longitude);
            }
         } else {
            location = this.getCachedLocation();
         }
      }

      return location;
   }

   /**
    * Like getLastLocation, but writes the client's fix and any fallback position into
    * locationCache and returns the cache itself.
    */
   public LocationCache getLocationCacheOrFetch(boolean withFallback) {
      Location location = this.locationCache.getLatest();
      if (location == null) {
         location = this.locationClient.getLastKnownLocation();
         if (location != null) {
            this.locationCache.put(location, location.getTime());
         }
      }

      if (location == null && withFallback) {
         AMap map = null;
         NaviViewWrapper controller = ((JsPageHost)AppContext.getContext()).getPageView();
         if (controller != null) {
            map = controller.getMap();
         }

         Location fallbackLoc = new Location("network");
         if (map != null) {
            LatLng center = map.getCameraPosition().target;
            if (center == null) {
               fallbackLoc = this.getCachedLocation();
            } else {
               fallbackLoc.setLatitude(center.latitude);
               fallbackLoc.setLongitude(center.longitude);
            }
         } else {
            fallbackLoc = this.getCachedLocation();
         }

         this.locationCache.update(fallbackLoc);
      }

      return this.locationCache;
   }

   /**
    * Skips the map-center step, going straight from cache and client to the saved coordinates.
    */
   public Location getLocationOrFallback(boolean withFallback) {
      Location result = this.locationCache.getLatest();
      if (result == null) {
         result = this.locationClient.getLastKnownLocation();
      }

      return result == null && withFallback ? this.getCachedLocation() : result;
   }

   /**
    * Returns null when the newest fix is older than minutes; minutes of 0 or less turns the age
    * check off. With 5, the limit is 300000 ms, and with no fix the time counts as 0, so the
    * result is null.
    */
   public GeoPoint getLocationWithin(int minutes) {
      Location cached = this.locationCache.getLatest();
      if (cached == null) {
         cached = this.locationClient.getLastKnownLocation();
      }

      long time = cached != null ? cached.getTime() : 0L;
      if (minutes > 0 && System.currentTimeMillis() - time > minutes * 60 * 1000) {
         return null;
      } else {
         // Once the age check passes, the point comes from getLastLocation with fallback, so it is
         // never null here.
         Location loc = this.getLastLocation(true);
         GeoPoint point = new GeoPoint(loc.getLatitude(), loc.getLongitude());
         return point;
      }
   }

   /**
    * Worker thread whose looper backs the task handler; its ready callback creates the worker and
    * flushes buffered tasks.
    */
   public final class LocationThread extends HandlerThread {
      public LocationThread(String name) {
         super(name);
      }

      @Override
      public void onLooperPrepared() {
         Looper looper = this.getLooper();
         // The worker exists before the handler is published, so no task that calls startWork or
         // stopWork can find it null.
         LocationManager.this.worker = new LocationWorker(AMapAppGlobal.getApplication(), looper);
         synchronized (LocationManager.this.pendingTasks) {
            LocationManager.this.handler = new Handler(looper);
            if (LocationManager.this.pendingTasks.size() > 0) {
               // Buffered tasks are posted in the order they were added, then the list is cleared
               // so none runs twice.
               for (Runnable task : LocationManager.this.pendingTasks) {
                  LocationManager.this.handler.post(task);
               }

               LocationManager.this.pendingTasks.clear();
            }
         }
      }
   }
}
