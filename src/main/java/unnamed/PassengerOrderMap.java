/*
 * Shows a passenger's order on an AMap map: a PassengerRouteManager draws the car, start and end
 * markers and the route, while this page maps order status codes to a numeric stage and an
 * OrderState, logs each step through SdkLogger, and shows a tip view as the car marker's info
 * window. Status changes, route progress, price and waiting time all end in refreshUi, which posts
 * message 0 to a main-looper TipHandler that redraws the tip; while the passenger is walking to
 * the car, the redraw re-posts itself every second. While no stage has been set, an asynchronous
 * drive-route search can draw a DriveRouteOverlay between the start and end points. Script
 * callbacks receive JSON for route errors and info-window clicks, and destroy tears down the
 * manager, the overlay and the callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.sctx.AMapPrivacyStatusListener;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.SCTXTestConfig;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page bound to one order; the constructor needs the inherited order data (orderProperty,
 * initialStart, initialEnd, status, padding, initialWaitTime) to be set before it runs.
 */
public class PassengerOrderMap extends BaseNaviPage {
   /**
    * Nulled by destroy, so most methods below check it before use.
    */
   public PassengerRouteManager passengerManager;
   public TextView timeText;
   public TextView priceText;
   public TextView distanceText;
   public TextView tipText;
   public LinearLayout tipLayout;
   /**
    * Single callback that receives route-error JSON; independent of the per-type lists in
    * callbacks.
    */
   public JsFunctionCallback callback;
   /**
    * Last car position reported by the manager; stored here only.
    */
   public LatLng driverPosition = null;
   /**
    * Remaining route distance and time, as reported in onRouteStatusChange and read by
    * refreshTipView; the tip formats them as metres and seconds.
    */
   public float remainingDistance;
   public long estimatedTime;
   public double price;
   /**
    * 0 until a handled status arrives, then 1 pickup, 2 waiting, 3 in service, 4 complete; stage 0
    * selects the route-overlay and camera behaviour in the search callback and in setMapPadding.
    */
   public int stage;
   /**
    * Last status code handled, used to drop repeats; starts at 0.
    */
   public int orderStatus;
   public PassengerOrderMap.TipHandler handler;
   public View statusContainer;
   public LinearLayout tipView;
   public View priceLayout;
   public View taxiView;
   public View divider;
   /**
    * Non-null only after a successful search, and a non-null overlay blocks further searches until
    * release clears it.
    */
   public DriveRouteOverlay driveOverlay;
   public LatLng startPoint;
   public LatLng endPoint;
   public RouteSearch routeSearch;
   public RouteSearch.OnRouteSearchListener routeSearchListener;
   /**
    * True between starting a search and accepting its result; release resets it so a late result
    * is dropped.
    */
   public boolean routeSearching;
   /**
    * Millisecond timestamp from which the wait timer counts; -1 means not started, and only the
    * first startWaiting call sets it.
    */
   public long waitStartTime;
   public PassengerOrderMap.OrderState orderState;
   /**
    * Script callbacks grouped by type; type 1 is fired on info-window clicks.
    */
   public Map<Integer, List<JsFunctionCallback>> callbacks;

   @Override
   public void onPoiListUpdated(List<Poi> pois, JSONObject config, boolean animate, String url) {
   }

   @Override
   public void queryPoi(String url, final JsFunctionCallback callback) {
   }

   @Override
   public void onLocationChanged(LatLng point) {
   }

   @Override
   public void onTextChanged(String text) {
   }

   @Override
   public void onEventReceived(String eventData) {
   }

   @Override
   public void onCallbackRegistered(JsFunctionCallback callback) {
   }

   @Override
   public void onCallbackRemoved(JsFunctionCallback callback) {
   }

   @Override
   public void onCallbackUpdated(JsFunctionCallback callback) {
   }

   /**
    * The order of steps matters: the handler and views exist before anything calls refreshUi, and
    * passengerManager is built before setOrder and onOrderStatusChanged, which both call into it.
    */
   public PassengerOrderMap(IAjxContext context, AMap map, String viewId) {
      super(context, map, false, viewId);
      this.startPoint = null;
      this.endPoint = null;
      this.routeSearchListener = new RouteSearch.OnRouteSearchListener() {
         @Override
         public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
         }

         @Override
         public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
         }

         @Override
         public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
         }

         @Override
         public synchronized void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // A result counts only when the code is 1000, no overlay has been drawn yet and a
            // search is still pending; the method is synchronized so two results cannot both pass
            // this check.
            if (errorCode == 1000 && PassengerOrderMap.this.driveOverlay == null && PassengerOrderMap.this.routeSearching) {
               // Cleared before the path checks, so an empty result also ends the pending search.
               PassengerOrderMap.this.routeSearching = false;
               if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                  // Only the first returned path is drawn.
                  DrivePath drivePath = result.getPaths().get(0);
                  if (drivePath == null) {
                     return;
                  }

                  PassengerOrderMap.this.driveOverlay = new DriveRouteOverlay(PassengerOrderMap.this.map, drivePath, PassengerOrderMap.this.startPoint, PassengerOrderMap.this.endPoint);
                  PassengerOrderMap.this.driveOverlay.addToMap();
                  // In display mode 3 while no stage has been set, the camera centres on the start
                  // point at zoom 16 instead of fitting the whole route inside the configured
                  // margins.
                  if (PassengerOrderMap.this.stage == 0 && PassengerOrderMap.this.displayMode == 3) {
                     PassengerOrderMap.this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(PassengerOrderMap.this.startPoint, 16.0F));
                  } else {
                     PassengerOrderMap.this.driveOverlay.zoomToSpan(PassengerOrderMap.this.mapConfig.getMarginLeft(), PassengerOrderMap.this.mapConfig.getMarginTop(), PassengerOrderMap.this.mapConfig.getMarginRight(), PassengerOrderMap.this.mapConfig.getMarginBottom());
                  }
               }
            }

         }
      };
      // -1 marks the wait timer as not started.
      this.waitStartTime = -1L;
      this.orderState = PassengerOrderMap.OrderState.WAIT_CAR;
      this.callbacks = new HashMap<>();
      this.stage = 0;
      this.handler = new PassengerOrderMap.TipHandler(this, Looper.getMainLooper());
      this.initViews();
      // Any server environment other than "publish" enables the SDK test mode.
      if (!"publish".equals(serverkey.getEnv())) {
         SCTXTestConfig.setTestEnable(true, 1);
      }

      this.passengerManager = new PassengerRouteManager(this.context, this.map, this.mapConfig, new AMapPrivacyStatusListener() {
         @Override
         public void privacyStatusCallback(boolean status) {
         }
      });
      this.passengerManager.setViewMode(0);
      // Pushes the inherited order and points into the manager and logs an order-create entry.
      this.setOrder(this.orderProperty, this.initialStart, this.initialEnd);
      // If the inherited status equals the initial orderStatus of 0, this call does nothing.
      this.onOrderStatusChanged(this.status);
      this.setMapPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
      // Starts the wait timer only when an initial wait time other than -1 was supplied.
      if (this.initialWaitTime != -1L) {
         this.startWaiting(this.initialWaitTime);
      }

      this.passengerManager.setPassengerOverlayRouteCallback(new PassengerRouteManager.PassengerRouteCallback() {
         @Override
         public void onDriverPositionChange(LatLng position) {
            PassengerOrderMap.this.driverPosition = position;
         }

         @Override
         public void onRouteStatusChange(int state, float navDist, long navTime, float remainingDistance, long estimatedTime) {
            PassengerOrderMap.this.remainingDistance = remainingDistance;
            PassengerOrderMap.this.estimatedTime = estimatedTime;
            PassengerOrderMap.this.refreshUi();
         }

         @Override
         public void onError(int errorCode, String description) {
            // Errors are dropped when no callback is set; only codes 1014, 1015 and 1016 produce a
            // message.
            if (PassengerOrderMap.this.callback != null) {
               JSONObject callbackJson;
               // For 1014 the JSON carries the manager's start point, e.g.
               // {"type":1014,"BeginPoint":{"lat":..,"lon":..}}; 1015 carries the end point under
               // "EndPoint"; 1016 carries only the type.
               if (errorCode == 1014) {
                  callbackJson = new JSONObject();

                  try {
                     callbackJson.put("type", errorCode);
                     JSONObject pos = new JSONObject();
                     pos.put("lat", PassengerOrderMap.this.passengerManager.getStartPoint().latitude);
                     pos.put("lon", PassengerOrderMap.this.passengerManager.getStartPoint().longitude);
                     callbackJson.put("BeginPoint", pos);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  PassengerOrderMap.this.callback.callback(callbackJson.toString());
               } else if (errorCode == 1015) {
                  callbackJson = new JSONObject();

                  try {
                     callbackJson.put("type", errorCode);
                     JSONObject pos = new JSONObject();
                     pos.put("lat", PassengerOrderMap.this.passengerManager.getEndPoint().latitude);
                     pos.put("lon", PassengerOrderMap.this.passengerManager.getEndPoint().longitude);
                     callbackJson.put("EndPoint", pos);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  PassengerOrderMap.this.callback.callback(callbackJson.toString());
               } else if (errorCode == 1016) {
                  callbackJson = new JSONObject();

                  try {
                     callbackJson.put("type", errorCode);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  PassengerOrderMap.this.callback.callback(callbackJson.toString());
               }

            }
         }
      });
      ((Marker)this.passengerManager.getCarMarker()).setClickable(false);
      // Markers ignore taps; the car's z-index of 200 keeps it above the start and end markers at
      // 1.
      this.passengerManager.getStartPointMarker().setClickable(false);
      this.passengerManager.getEndPointMarker().setClickable(false);
      this.passengerManager.getStartPointMarker().setZIndex(1.0F);
      this.passengerManager.getEndPointMarker().setZIndex(1.0F);
      ((Marker)this.passengerManager.getCarMarker()).setZIndex(200.0F);
   }

   /**
    * Cancels any pending search and removes the drawn route, which lets startRouteSearch run
    * again.
    */
   @Override
   public void release() {
      this.routeSearching = false;
      if (this.driveOverlay != null) {
         this.driveOverlay.removeFromMap();
         this.driveOverlay = null;
      }

   }

   /**
    * Runs only when both points are known and no overlay is drawn; the RouteSearch client is
    * created once and reused, with routeSearchListener attached at creation.
    */
   @Override
   public void startRouteSearch() {
      if (this.startPoint != null && this.endPoint != null && this.driveOverlay == null) {
         if (this.routeSearch == null) {
            try {
               this.routeSearch = new RouteSearch(AMapAppGlobal.getApplication());
            } catch (AMapException e) {
               e.printStackTrace();
            }

            this.routeSearch.setRouteSearchListener(this.routeSearchListener);
         }

         RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(this.startPoint.latitude, this.startPoint.longitude), new LatLonPoint(this.endPoint.latitude, this.endPoint.longitude));
         // Drive query with route mode 1, no waypoints and no avoid areas; routeSearching is set
         // before the async call so that onDriveRouteSearched accepts the result.
         RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "");
         this.routeSearching = true;
         this.routeSearch.calculateDriveRouteAsyn(query);
      }

   }

   /**
    * Reads optional "pickUpPos" and "endPos" objects, each with lat, lon and icon, from the points
    * JSON; args is unused. A parse error keeps whatever was read before it.
    */
   @Override
   public void updateOrderPoints(String args, String points) {
      LatLng startPos = null;
      LatLng endPos = null;
      String start_icon = null;
      String end_icon = null;

      try {
         JSONObject jsonObject = new JSONObject(points);
         JSONObject pos;
         double lon;
         double lat;
         if (jsonObject.has("pickUpPos")) {
            pos = jsonObject.optJSONObject("pickUpPos");
            if (pos != null) {
               lon = pos.optDouble("lon");
               lat = pos.optDouble("lat");
               start_icon = pos.optString("icon");
               startPos = new LatLng(lat, lon);
            }
         }

         if (jsonObject.has("endPos")) {
            pos = jsonObject.optJSONObject("endPos");
            if (pos != null) {
               lon = pos.optDouble("lon");
               lat = pos.optDouble("lat");
               end_icon = pos.optString("icon");
               endPos = new LatLng(lat, lon);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // When neither point was parsed, nothing changes, including the icons.
      if (startPos == null && endPos == null) {
         return;
      }

      Bitmap icon;
      // A non-empty icon is loaded as a bitmap; it is stored in mapConfig and set on the existing
      // marker, so both later markers and the current one use it. A failed load keeps the old
      // icon.
      if (!TextUtils.isEmpty(end_icon)) {
         icon = BitmapLoader.load(this.appContext, end_icon);
         if (icon != null) {
            this.mapConfig.endPointIcon(BitmapDescriptorFactory.fromBitmap(icon));
            this.passengerManager.getEndPointMarker().setIcon(BitmapDescriptorFactory.fromBitmap(icon));
         }
      }

      if (!TextUtils.isEmpty(start_icon)) {
         icon = BitmapLoader.load(this.appContext, start_icon);
         if (icon != null) {
            this.mapConfig.startPointIcon(BitmapDescriptorFactory.fromBitmap(icon));
            this.passengerManager.getStartPointMarker().setIcon(BitmapDescriptorFactory.fromBitmap(icon));
         }
      }

      if (endPos != null) {
         this.endPoint = endPos;
         this.passengerManager.setEndPosition(endPos);
      }

      if (startPos != null) {
         this.startPoint = startPos;
         this.passengerManager.setStartPosition(startPos);
      }

      // Re-logs the order and re-sends it to the manager with the new points, then applies the
      // manager's current order state again so the display matches the new points.
      this.updateOrderInfo();
      this.passengerManager.setOrderState(this.passengerManager.getOrderState());
   }

   /**
    * A repeat of the stored status returns early; otherwise the code is stored, passed to the base
    * class, and mapped to a stage and an OrderState. 75000, 85000, 100000 and 105000 complete the
    * order without changing OrderState, and unlisted codes change only the stored status.
    */
   @Override
   public void onOrderStatusChanged(int status) {
      if (this.orderStatus == status) {
         return;
      }
      this.orderStatus = status;
      super.onOrderStatusChanged(status);
      switch(status) {
      case STATUS_PICKUP:
         this.onPickup();
         this.setOrderState(PassengerOrderMap.OrderState.WAIT_CAR);
         break;
      case 45000:
         this.onPickup();
         this.setOrderState(PassengerOrderMap.OrderState.WAIT_CAR);
         break;
      case 55000:
         this.onWaiting();
         this.setOrderState(PassengerOrderMap.OrderState.TO_CAR);
         break;
      case 65000:
         this.onStartService();
         this.setOrderState(PassengerOrderMap.OrderState.IN_CAR);
         break;
      case 75000:
         this.onComplete();
         break;
      case 85000:
         this.onComplete();
         break;
      case 100000:
         this.onComplete();
         break;
      case 105000:
         this.onComplete();
      }
   }

   /**
    * Sets stage 1, logs the step and sets manager order state 1; does nothing once the manager has
    * been destroyed. onWaiting, onStartService and onComplete follow the same pattern with 2, 3
    * and 4.
    */
   public void onPickup() {
      if (this.passengerManager != null) {
         this.stage = 1;

         try {
            JSONObject json = new JSONObject();
            json.put("orderId", this.getOrderId());
            json.put("action", "onPickup");
            json.put("orderState", this.orderProperty.getOrderType() + "");
            SdkLogger.log("sdk", "sdkSetOrderState", json.toString());
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.passengerManager.setOrderState(1);
      }

   }

   public void onWaiting() {
      if (this.passengerManager != null) {
         this.stage = 2;

         try {
            JSONObject json = new JSONObject();
            json.put("orderId", this.getOrderId());
            json.put("action", "onWaiting");
            json.put("orderState", this.orderProperty.getOrderType() + "");
            SdkLogger.log("sdk", "sdkSetOrderState", json.toString());
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.passengerManager.setOrderState(2);
      }

   }

   public void onStartService() {
      if (this.passengerManager != null) {
         this.stage = 3;

         try {
            JSONObject json = new JSONObject();
            json.put("orderId", this.getOrderId());
            json.put("action", "onStartService");
            json.put("orderState", this.orderProperty.getOrderType() + "");
            SdkLogger.log("sdk", "sdkSetOrderState", json.toString());
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.passengerManager.setOrderState(3);
      }

   }

   /**
    * Besides setting state 4, this removes the order's listener from OrderStateManager.
    */
   @Override
   public void onComplete() {
      if (this.passengerManager != null) {
         this.stage = 4;

         try {
            JSONObject json = new JSONObject();
            json.put("orderId", this.getOrderId());
            json.put("action", "onComplete");
            json.put("orderState", this.orderProperty.getOrderType() + "");
            SdkLogger.log("sdk", "sdkSetOrderState", json.toString());
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.passengerManager.setOrderState(4);
         OrderStateManager.getInstance().removeOrderStateListener(this.getOrderId());
      }

   }

   /**
    * Builds {"type":1,"status":<inherited status>}; returns an empty string if the JSON cannot be
    * built.
    */
   public final String buildStatusJson() {
      JSONObject config = new JSONObject();
      String result = "";

      try {
         config.put("type", 1);
         config.put("status", this.status);
         result = config.toString();
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Creates the list for a type on first use; a callback already in that type's list, by equals,
    * is not added again.
    */
   @Override
   public void addCallback(int type, JsFunctionCallback callback) {
      List<JsFunctionCallback> typeCallbacks = this.callbacks.get(type);
      if (typeCallbacks == null) {
         typeCallbacks = new ArrayList<>();
         this.callbacks.put(type, typeCallbacks);
      }

      if (!typeCallbacks.contains(callback)) {
         typeCallbacks.add(callback);
      }

   }

   /**
    * Removing pending message 0 first stops the once-per-second tip refresh before the manager and
    * views are torn down; the key argument is unused.
    */
   @Override
   public void destroy(String key) {
      this.handler.removeMessages(0);
      if (this.passengerManager != null) {
         this.passengerManager.destroy();
         this.passengerManager = null;
      }

      this.release();
      if (this.callbacks != null) {
         this.callbacks.clear();
      }

      this.callback = null;
   }

   @Override
   public void clearCallback() {
      this.callback = null;
   }

   /**
    * Always schedules a tip redraw, even when the state is unchanged.
    */
   public void setOrderState(PassengerOrderMap.OrderState state) {
      this.orderState = state;
      this.refreshUi();
   }

   @Override
   public void startWaiting(long time) {
      if (this.waitStartTime == -1L) {
         this.waitStartTime = time;
         this.refreshUi();
      }

   }

   /**
    * The title is ignored; a price of exactly 0 later shows "--" and hides the price row.
    */
   @Override
   public void updatePrice(String title, double price) {
      this.price = price;
      this.refreshUi();
   }

   @Override
   public void setCallback(JsFunctionCallback callback) {
      this.callback = callback;
   }

   /**
    * Once a stage is set the margins go to the manager, which takes them as left, right, top,
    * bottom, and it re-fits the route. Before that, the route overlay is fitted when one exists
    * and the display mode is not 3; otherwise the camera centres on startPoint at zoom 16.
    */
   @Override
   public void setMapPadding(int left, int top, int right, int bottom) {
      if (this.stage != 0) {
         if (this.passengerManager == null) {
            return;
         }

         this.passengerManager.setNavigationLineMargin(left, right, top, bottom);
         this.passengerManager.zoomToSpan();
      } else if (this.displayMode != 3 && this.driveOverlay != null) {
         this.driveOverlay.zoomToSpan(left, top, right, bottom);
      } else {
         this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoint, 16.0F));
      }

   }

   @Override
   public void setCarMarkerVisible(boolean value) {
      if (this.passengerManager != null && this.passengerManager.getCarMarker() != null) {
         this.passengerManager.getCarMarker().setVisible(value);
      }

   }

   @Override
   public void setEndMarkerVisible(boolean value) {
      if (this.passengerManager != null && this.passengerManager.getEndPointMarker() != null) {
         this.passengerManager.getEndPointMarker().setVisible(value);
      }

   }

   @Override
   public void setStartMarkerVisible(boolean value) {
      if (this.passengerManager != null && this.passengerManager.getStartPointMarker() != null) {
         this.passengerManager.getStartPointMarker().setVisible(value);
      }

   }

   /**
    * A negative interval turns automatic zoom-to-span off; zero or more turns it on with that
    * interval.
    */
   @Override
   public void setAutoZoomInterval(int second) {
      if (this.passengerManager != null) {
         if (second < 0) {
            this.passengerManager.setAutoZoomToSpanEnable(false);
         } else {
            this.passengerManager.setAutoZoomToSpanEnable(true);
            this.passengerManager.setAutoZoomToSpanInterval(second);
         }

      }
   }

   /**
    * Stores the order and points, then pushes them to the manager; needs passengerManager to be
    * non-null.
    */
   public void setOrder(OrderProperty property, LatLng start, LatLng end) {
      this.startPoint = start;
      this.endPoint = end;
      this.orderProperty = property;
      this.updateOrderInfo();
   }

   /**
    * Always logs an "onOrderCreate" action, whichever caller runs it; a map exception from the
    * manager is printed and the camera move is skipped.
    */
   public void updateOrderInfo() {
      try {
         JSONObject json = new JSONObject();
         json.put("orderId", this.getOrderId());
         json.put("action", "onOrderCreate");
         json.put("orderState", this.orderProperty.getOrderType() + "");
         SdkLogger.log("sdk", "sdkSetOrderState", json.toString());
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         this.passengerManager.setOrderProperty(this.orderProperty, this.startPoint, this.endPoint);
         if (this.stage == 0 && this.displayMode == 3) {
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.startPoint, 16.0F));
         }
      } catch (com.amap.api.maps.AMapException e) {
         e.printStackTrace();
      }

   }

   public void refreshTipView() {
      String distance = null;
      String time = null;
      // Distance and time are only formatted for WAIT_CAR and IN_CAR; TO_CAR uses the wait timer
      // instead.
      if (this.orderState == PassengerOrderMap.OrderState.WAIT_CAR || this.orderState == PassengerOrderMap.OrderState.IN_CAR) {
         float meters = this.remainingDistance;
         long seconds = this.estimatedTime;
         // Under 1000 m the distance is whole metres, e.g. 850.7 gives "850"; otherwise one
         // decimal of kilometres, e.g. 2360 gives "2.4".
         if (meters < 1000.0F) {
            distance = (int)meters + "米";
         } else {
            DecimalFormat formatter = new DecimalFormat("0.0");
            distance = formatter.format(meters / 1000.0F) + "公里";
         }

         int minutes;
         // Under 60 s shows 1 minute; under an hour shows whole minutes, e.g. 600 s gives 10;
         // longer shows hours plus any leftover minutes, e.g. 4500 s gives 1 hour 15 minutes and
         // 7200 s gives 2 hours with no minutes part.
         if (seconds < 60L) {
            time = 1 + "分钟";
         } else if (seconds >= 60L && seconds < 3600L) {
            minutes = (int)(seconds / 60L);
            time = minutes + "分钟";
         } else {
            minutes = (int)seconds % 3600 / 60;
            String minu = "";
            if (minutes > 0) {
               minu = minutes + "分钟";
            }

            time = (int)(seconds / 3600L) + "小时" + minu;
         }
      }

      // One span object colours the leading label characters of each tip text.
      ForegroundColorSpan span = new ForegroundColorSpan(-7434610);
      switch(this.orderState) {
      case WAIT_CAR:
         this.tipLayout.setVisibility(View.GONE);
         this.tipText.setVisibility(View.VISIBLE);
         this.tipText.setMinEms(8);
         SpannableString waitText = new SpannableString("距您 " + distance + " 约" + time);
         // Colours the first 2 characters, the label before the distance.
         waitText.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         this.tipText.setText(waitText);
         this.showCarInfo();
         break;
      case IN_CAR:
         this.tipLayout.setVisibility(View.VISIBLE);
         this.tipText.setVisibility(View.GONE);
         SpannableString distanceInfo = new SpannableString("距离终点 " + distance);
         distanceInfo.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         this.distanceText.setText(distanceInfo);
         SpannableString timeInfo = new SpannableString("预计行驶 " + time);
         timeInfo.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         this.timeText.setText(timeInfo);
         // State 302 shows the taxi view instead of the price; display mode 3 hides price and
         // divider without showing the car info window.
         if (this.state == 302) {
            this.priceLayout.setVisibility(View.GONE);
            this.taxiView.setVisibility(View.VISIBLE);
            this.showCarInfo();
         } else if (this.displayMode == 3) {
            this.priceLayout.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
         } else if (this.price == 0.0D) {
            this.priceText.setText("--");
            this.priceLayout.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
            this.showCarInfo();
         } else {
            this.priceText.setText(this.price + "");
            this.priceLayout.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.showCarInfo();
         }
         break;
      case TO_CAR:
         this.tipLayout.setVisibility(View.GONE);
         this.tipText.setVisibility(View.VISIBLE);
         this.tipText.setMinEms(5);
         long now = System.currentTimeMillis();
         // The timer is shown only once started and when the clock is not before the start; longer
         // than a day, formatDuration returns null and the info window is hidden.
         if (this.waitStartTime != -1L && now >= this.waitStartTime) {
            long waited = (now - this.waitStartTime) / 1000L;
            String waitedText = this.formatDuration(waited);
            if (waitedText != null) {
               SpannableString waitingInfo = new SpannableString("已等待 " + waitedText);
               waitingInfo.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
               this.tipText.setText(waitingInfo);
               this.showCarInfo();
            } else {
               this.hideCarInfo();
            }
         } else {
            this.hideCarInfo();
         }

         // Only this state re-posts message 0 after one second, making the wait timer tick;
         // refreshUi and destroy remove the pending message.
         this.handler.sendEmptyMessageDelayed(0, 1000L);
      }

   }

   /**
    * Shows the tip as the car marker's info window and reveals its status area; does nothing after
    * destroy.
    */
   public void showCarInfo() {
      if (this.passengerManager != null) {
         Marker carMarker = (Marker)this.passengerManager.getCarMarker();
         if (carMarker != null) {
            carMarker.showInfoWindow();
         }

         this.statusContainer.setVisibility(View.VISIBLE);
      }
   }

   public void hideCarInfo() {
      if (this.passengerManager != null) {
         Marker carMarker = (Marker)this.passengerManager.getCarMarker();
         if (carMarker != null) {
            carMarker.hideInfoWindow();
         }

         this.statusContainer.setVisibility(View.GONE);
      }
   }

   /**
    * Removing the pending message before sending keeps one redraw queued at a time, and a pending
    * delayed tick is replaced by an immediate one.
    */
   public void refreshUi() {
      this.handler.removeMessages(0);
      this.handler.sendEmptyMessage(0);
   }

   /**
    * Formats seconds as [HH:]MM:SS with the hour part only when non-zero, e.g. 125 gives "02:05"
    * and 3725 gives "01:02:05"; a day or more returns null.
    */
   public final String formatDuration(long duration) {
      if (duration >= 86400L) {
         return null;
      } else {
         int second = (int)(duration % 60L);
         int minute = (int)(duration / 60L) % 60;
         int hour = (int)(duration / 3600L) % 24;
         StringBuilder builder = new StringBuilder();
         if (hour > 0) {
            if (hour < 10) {
               builder.append("0");
            }

            builder.append(hour);
            builder.append(":");
         }

         if (minute < 10) {
            builder.append("0");
         }

         builder.append(minute);
         builder.append(":");
         if (second < 10) {
            builder.append("0");
         }

         builder.append(second);
         return builder.toString();
      }
   }

   /**
    * Inflates the shared tip view, finds its child views and hides the status area until
    * showCarInfo runs; screens 720 px wide or less get a 13sp price text.
    */
   public final void initViews() {
      this.tipView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.map_tip_view, null);
      this.statusContainer = this.tipView.findViewById(R.id.tip_status_container);
      this.statusContainer.setVisibility(View.GONE);
      this.priceText = (TextView)this.tipView.findViewById(R.id.tip_price_info);
      this.timeText = (TextView)this.tipView.findViewById(R.id.tip_time_info);
      this.distanceText = (TextView)this.tipView.findViewById(R.id.tip_distance_info);
      this.tipText = (TextView)this.tipView.findViewById(R.id.tip_tv);
      this.tipLayout = (LinearLayout)this.tipView.findViewById(R.id.tip_lyt);
      this.priceLayout = this.tipView.findViewById(R.id.lyt_price);
      this.divider = this.tipView.findViewById(R.id.tip_divider);
      this.taxiView = this.tipView.findViewById(R.id.tip_taxi);
      if (this.context.getResources().getDisplayMetrics().widthPixels <= 720) {
         this.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
      }

      // Every marker's info window is the same tipView, refreshed by the map every 1000 ms, and
      // opening it lifts that marker to z-index 2.
      this.mapConfig.infoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
         @Override
         public long getInfoWindowUpdateTime() {
            return 1000L;
         }

         @Override
         public View getInfoWindow(Marker marker) {
            marker.setZIndex(2.0F);
            return PassengerOrderMap.this.tipView;
         }

         @Override
         public View getInfoContents(Marker marker) {
            return null;
         }
      });
      // A click on any info window sends buildStatusJson to every callback registered under type
      // 1.
      AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
         @Override
         public void onInfoWindowClick(Marker marker) {
            List<JsFunctionCallback> clickCallbacks = PassengerOrderMap.this.callbacks.get(1);
            if (clickCallbacks != null) {
               for (JsFunctionCallback callback : clickCallbacks) {
                  callback.callback(PassengerOrderMap.this.buildStatusJson());
               }
            }

         }
      };
      this.map.setOnInfoWindowClickListener(listener);
   }

   /**
    * WAIT_CAR shows distance and time to the car, TO_CAR the wait timer, IN_CAR distance and time
    * to the end plus price.
    */
   public static enum OrderState {
      WAIT_CAR,
      TO_CAR,
      IN_CAR;

      private OrderState() {
      }
   }

   /**
    * Holds the page through a WeakReference so queued messages do not keep it reachable; a message
    * arriving after the page is collected does nothing.
    */
   public static class TipHandler extends Handler {
      public WeakReference<PassengerOrderMap> owner;

      public TipHandler(PassengerOrderMap map, Looper looper) {
         super(looper);
         this.owner = new WeakReference<>(map);
      }

      @Override
      public void handleMessage(Message msg) {
         PassengerOrderMap instance = this.owner.get();
         if (instance != null) {
            instance.refreshTipView();
         }

      }
   }
}
