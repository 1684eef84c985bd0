/*
 * Builds and holds typed references to the views of the driver_main_mapir layout, so callers reach
 * each widget through a field instead of repeated id lookups. Both inflate overloads inflate the
 * layout and pass the new root to bind. bind also serves callers that already have an inflated
 * root. It searches the root's descendants for each required id in a fixed order and stops at the
 * first id it cannot find, turning that id into a readable resource name inside a
 * NullPointerException. When every lookup succeeds, the private constructor stores the root and
 * all found views in final fields, and getRoot returns that same root.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private. Each field is final and refers to a view inside the single tree whose root is rootView.
 */
public final class DriverMainMapirBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot to meet the ViewBinding contract. It is the same object
   * as the public field main, because bind casts the root once for each.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final FrameLayout acceptButtonContainer;

  /**
   * Declared as a plain View, so bind accepts whatever view class carries accept_button_fill, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View acceptButtonFill;

  @NonNull
  public final MaterialButton backtripButton;

  @NonNull
  public final ConstraintLayout boxUser;

  @NonNull
  public final ConstraintLayout boxUser1;

  @NonNull
  public final Button btnEkhtarExit;

  @NonNull
  public final Button btnEkhtarMali;

  @NonNull
  public final Button btnEkhtarPoshtibani;

  @NonNull
  public final Button btnEkhtarTiket;

  @NonNull
  public final ImageButton btnProfile;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final ImageButton btnSidemenu;

  @NonNull
  public final ImageButton btnTicket;

  @NonNull
  public final ImageButton btnpm;

  @NonNull
  public final ImageButton btntashvighi;

  @NonNull
  public final AppCompatButton btntavaghf;

  @NonNull
  public final ImageButton btntel;

  @NonNull
  public final AppCompatButton buttonMali;

  @NonNull
  public final AppCompatButton cancelTrip;

  @NonNull
  public final TextView checkpardakht;

  @NonNull
  public final AppCompatButton chengstep;

  @NonNull
  public final ConstraintLayout ekhtarBox;

  @NonNull
  public final TextView ekhtarText;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final TextView endaddressview1;

  @NonNull
  public final TextView endaddressview3;

  @NonNull
  public final ConstraintLayout endlayout;

  @NonNull
  public final TextView finalAddress;

  @NonNull
  public final LinearLayout finalDestinationLayout;

  @NonNull
  public final ConstraintLayout finallayoyt;

  @NonNull
  public final TextView fullnameUser;

  @NonNull
  public final ImageButton imageButton10;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView9;

  /**
   * Unlike the other fields, main is not found by a child lookup. bind fills it by casting the
   * root itself, so it always refers to the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Typed as the Mapbox MapView, so the view carrying R.id.mapView in the layout must be that
   * class or a subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView markerloc;

  @NonNull
  public final TextView masiryabiBtn;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final FloatingActionButton myLocationFab;

  @NonNull
  public final EditText newprice;

  @NonNull
  public final Switch onlineSwitch;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceUser;

  @NonNull
  public final ImageButton pshtibanibtn;

  @NonNull
  public final MaterialButton rejectButton;

  @NonNull
  public final TextView roundTripBadge;

  @NonNull
  public final TextView roundTripBadge2;

  @NonNull
  public final Button setlocation;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final TextView startaddressview1;

  @NonNull
  public final ConstraintLayout startlayout;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView121;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final CircularProgressIndicator timerProgress;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout tripPanel;

  /**
   * Private, so that bind, which has already null-checked every view, is the only caller. The
   * parameter order must match the argument list in bind exactly. Many parameters share a type,
   * most of all the TextView ones, so a swapped pair would still compile but wire the wrong view
   * to a field.
   */
  private DriverMainMapirBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton acceptButton,
      @NonNull FrameLayout acceptButtonContainer, @NonNull View acceptButtonFill,
      @NonNull MaterialButton backtripButton, @NonNull ConstraintLayout boxUser,
      @NonNull ConstraintLayout boxUser1, @NonNull Button btnEkhtarExit, @NonNull Button btnEkhtarMali,
      @NonNull Button btnEkhtarPoshtibani, @NonNull Button btnEkhtarTiket,
      @NonNull ImageButton btnProfile, @NonNull ImageButton btnReport,
      @NonNull ImageButton btnSidemenu, @NonNull ImageButton btnTicket, @NonNull ImageButton btnpm,
      @NonNull ImageButton btntashvighi, @NonNull AppCompatButton btntavaghf,
      @NonNull ImageButton btntel, @NonNull AppCompatButton buttonMali,
      @NonNull AppCompatButton cancelTrip, @NonNull TextView checkpardakht,
      @NonNull AppCompatButton chengstep, @NonNull ConstraintLayout ekhtarBox,
      @NonNull TextView ekhtarText, @NonNull TextView endAddress, @NonNull TextView endaddressview1,
      @NonNull TextView endaddressview3, @NonNull ConstraintLayout endlayout,
      @NonNull TextView finalAddress, @NonNull LinearLayout finalDestinationLayout,
      @NonNull ConstraintLayout finallayoyt, @NonNull TextView fullnameUser,
      @NonNull ImageButton imageButton10, @NonNull ImageView imageView12,
      @NonNull ImageView imageView51, @NonNull ImageView imageView61, @NonNull ImageView imageView9,
      @NonNull RelativeLayout main, @NonNull FrameLayout mapContainer, @NonNull MapView mapView,
      @NonNull ImageView markerloc, @NonNull TextView masiryabiBtn, @NonNull ConstraintLayout menu,
      @NonNull FloatingActionButton myLocationFab, @NonNull EditText newprice,
      @NonNull Switch onlineSwitch, @NonNull TextView priceText, @NonNull TextView priceUser,
      @NonNull ImageButton pshtibanibtn, @NonNull MaterialButton rejectButton,
      @NonNull TextView roundTripBadge, @NonNull TextView roundTripBadge2,
      @NonNull Button setlocation, @NonNull TextView startAddress,
      @NonNull TextView startaddressview1, @NonNull ConstraintLayout startlayout,
      @NonNull LinearLayout statusContainer, @NonNull ImageView statusIcon,
      @NonNull TextView statusText, @NonNull TextView textView101, @NonNull TextView textView121,
      @NonNull TextView textView16, @NonNull CircularProgressIndicator timerProgress,
      @NonNull TextView timerText, @NonNull LinearLayout tripPanel) {
    // These assignments only copy references; no view is created, checked or changed here. The
    // @NonNull promise on each field rests entirely on the null checks in bind.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptButtonContainer = acceptButtonContainer;
    this.acceptButtonFill = acceptButtonFill;
    this.backtripButton = backtripButton;
    this.boxUser = boxUser;
    this.boxUser1 = boxUser1;
    this.btnEkhtarExit = btnEkhtarExit;
    this.btnEkhtarMali = btnEkhtarMali;
    this.btnEkhtarPoshtibani = btnEkhtarPoshtibani;
    this.btnEkhtarTiket = btnEkhtarTiket;
    this.btnProfile = btnProfile;
    this.btnReport = btnReport;
    this.btnSidemenu = btnSidemenu;
    this.btnTicket = btnTicket;
    this.btnpm = btnpm;
    this.btntashvighi = btntashvighi;
    this.btntavaghf = btntavaghf;
    this.btntel = btntel;
    this.buttonMali = buttonMali;
    this.cancelTrip = cancelTrip;
    this.checkpardakht = checkpardakht;
    this.chengstep = chengstep;
    this.ekhtarBox = ekhtarBox;
    this.ekhtarText = ekhtarText;
    this.endAddress = endAddress;
    this.endaddressview1 = endaddressview1;
    this.endaddressview3 = endaddressview3;
    this.endlayout = endlayout;
    this.finalAddress = finalAddress;
    this.finalDestinationLayout = finalDestinationLayout;
    this.finallayoyt = finallayoyt;
    this.fullnameUser = fullnameUser;
    this.imageButton10 = imageButton10;
    this.imageView12 = imageView12;
    this.imageView51 = imageView51;
    this.imageView61 = imageView61;
    this.imageView9 = imageView9;
    // main receives the same reference already stored in rootView, because bind passes the cast
    // root for both arguments.
    this.main = main;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.markerloc = markerloc;
    this.masiryabiBtn = masiryabiBtn;
    this.menu = menu;
    this.myLocationFab = myLocationFab;
    this.newprice = newprice;
    this.onlineSwitch = onlineSwitch;
    this.priceText = priceText;
    this.priceUser = priceUser;
    this.pshtibanibtn = pshtibanibtn;
    this.rejectButton = rejectButton;
    this.roundTripBadge = roundTripBadge;
    this.roundTripBadge2 = roundTripBadge2;
    this.setlocation = setlocation;
    this.startAddress = startAddress;
    this.startaddressview1 = startaddressview1;
    this.startlayout = startlayout;
    this.statusContainer = statusContainer;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.textView101 = textView101;
    this.textView121 = textView121;
    this.textView16 = textView16;
    this.timerProgress = timerProgress;
    this.timerText = timerText;
    this.tripPanel = tripPanel;
  }

  /**
   * Returns the RelativeLayout root stored at construction. Every other field refers to this view
   * or to one of its descendants.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. Because the parent is null, layout_
   * attributes on the layout's top element are not turned into layout params, and the caller must
   * place getRoot() into a container itself.
   */
  @NonNull
  public static DriverMainMapirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes attachToRoot as false to LayoutInflater, so the parent only supplies layout
   * params for the new root. When attaching is requested, it happens as a separate addView step
   * after inflation.
   */
  @NonNull
  public static DriverMainMapirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. A non-null parent lets the inflater build layout params of the
    // parent's type from the root element's layout attributes.
    View root = inflater.inflate(R.layout.driver_main_mapir, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly.
    // The one-argument overload passes false, so its null parent never reaches addView.
    if (attachToParent) {
      // The root joins parent before bind runs. If bind then throws for a missing view, the
      // inflated root has already been added to parent.
      parent.addView(root);
    }
    // Binding after inflation means both inflate overloads and direct bind calls go through the
    // same lookups and the same failure message.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, including one inflated by a caller on its own. The root
   * must be a RelativeLayout that holds every required id somewhere below it, or the call throws.
   */
  @NonNull
  public static DriverMainMapirBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be named in the exception.
    int id;
    // The labeled block gives every failed lookup a single exit. Each null result breaks to the
    // code after the block, while the path where everything is found returns from inside the block
    // and never reaches the throw.
    missingId: {
      // Each step stores the id it is about to look up before searching for it. This order is what
      // lets the error message name exactly the view that was absent.
      id = R.id.accept_button;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no descendant carries the id. Its generic result is cast to the declared type at this
      // assignment, so a view of an unrelated class with this id throws ClassCastException instead
      // of yielding null.
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        // The first absent id ends the search, and later ids are never checked, so a layout
        // lacking several required views reports only the earliest one in this sequence. For
        // example, if accept_button exists but accept_button_container does not, id ends as
        // R.id.accept_button_container and nothing after it is searched.
        break missingId;
      }

      id = R.id.accept_button_container;
      FrameLayout acceptButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonContainer == null) {
        break missingId;
      }

      id = R.id.accept_button_fill;
      // Typed as a plain View, so any view class is accepted for this id and no class-mismatch
      // error can arise at this step.
      View acceptButtonFill = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonFill == null) {
        break missingId;
      }

      id = R.id.backtrip_button;
      MaterialButton backtripButton = ViewBindings.findChildViewById(rootView, id);
      if (backtripButton == null) {
        break missingId;
      }

      id = R.id.box_user;
      ConstraintLayout boxUser = ViewBindings.findChildViewById(rootView, id);
      if (boxUser == null) {
        break missingId;
      }

      id = R.id.box_user1;
      ConstraintLayout boxUser1 = ViewBindings.findChildViewById(rootView, id);
      if (boxUser1 == null) {
        break missingId;
      }

      id = R.id.btn_ekhtar_exit;
      Button btnEkhtarExit = ViewBindings.findChildViewById(rootView, id);
      if (btnEkhtarExit == null) {
        break missingId;
      }

      id = R.id.btn_ekhtar_mali;
      Button btnEkhtarMali = ViewBindings.findChildViewById(rootView, id);
      if (btnEkhtarMali == null) {
        break missingId;
      }

      id = R.id.btn_ekhtar_poshtibani;
      Button btnEkhtarPoshtibani = ViewBindings.findChildViewById(rootView, id);
      if (btnEkhtarPoshtibani == null) {
        break missingId;
      }

      id = R.id.btn_ekhtar_tiket;
      Button btnEkhtarTiket = ViewBindings.findChildViewById(rootView, id);
      if (btnEkhtarTiket == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      ImageButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_sidemenu;
      ImageButton btnSidemenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSidemenu == null) {
        break missingId;
      }

      id = R.id.btn_ticket;
      ImageButton btnTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnTicket == null) {
        break missingId;
      }

      id = R.id.btnpm;
      ImageButton btnpm = ViewBindings.findChildViewById(rootView, id);
      if (btnpm == null) {
        break missingId;
      }

      id = R.id.btntashvighi;
      ImageButton btntashvighi = ViewBindings.findChildViewById(rootView, id);
      if (btntashvighi == null) {
        break missingId;
      }

      id = R.id.btntavaghf;
      AppCompatButton btntavaghf = ViewBindings.findChildViewById(rootView, id);
      if (btntavaghf == null) {
        break missingId;
      }

      id = R.id.btntel;
      ImageButton btntel = ViewBindings.findChildViewById(rootView, id);
      if (btntel == null) {
        break missingId;
      }

      id = R.id.button_mali;
      AppCompatButton buttonMali = ViewBindings.findChildViewById(rootView, id);
      if (buttonMali == null) {
        break missingId;
      }

      id = R.id.cancel_trip;
      AppCompatButton cancelTrip = ViewBindings.findChildViewById(rootView, id);
      if (cancelTrip == null) {
        break missingId;
      }

      id = R.id.checkpardakht;
      TextView checkpardakht = ViewBindings.findChildViewById(rootView, id);
      if (checkpardakht == null) {
        break missingId;
      }

      id = R.id.chengstep;
      AppCompatButton chengstep = ViewBindings.findChildViewById(rootView, id);
      if (chengstep == null) {
        break missingId;
      }

      id = R.id.ekhtar_box;
      ConstraintLayout ekhtarBox = ViewBindings.findChildViewById(rootView, id);
      if (ekhtarBox == null) {
        break missingId;
      }

      id = R.id.ekhtar_text;
      TextView ekhtarText = ViewBindings.findChildViewById(rootView, id);
      if (ekhtarText == null) {
        break missingId;
      }

      id = R.id.end_address;
      TextView endAddress = ViewBindings.findChildViewById(rootView, id);
      if (endAddress == null) {
        break missingId;
      }

      id = R.id.endaddressview1;
      TextView endaddressview1 = ViewBindings.findChildViewById(rootView, id);
      if (endaddressview1 == null) {
        break missingId;
      }

      id = R.id.endaddressview3;
      TextView endaddressview3 = ViewBindings.findChildViewById(rootView, id);
      if (endaddressview3 == null) {
        break missingId;
      }

      id = R.id.endlayout;
      ConstraintLayout endlayout = ViewBindings.findChildViewById(rootView, id);
      if (endlayout == null) {
        break missingId;
      }

      id = R.id.final_address;
      TextView finalAddress = ViewBindings.findChildViewById(rootView, id);
      if (finalAddress == null) {
        break missingId;
      }

      id = R.id.final_destination_layout;
      LinearLayout finalDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationLayout == null) {
        break missingId;
      }

      id = R.id.finallayoyt;
      ConstraintLayout finallayoyt = ViewBindings.findChildViewById(rootView, id);
      if (finallayoyt == null) {
        break missingId;
      }

      id = R.id.fullname_user;
      TextView fullnameUser = ViewBindings.findChildViewById(rootView, id);
      if (fullnameUser == null) {
        break missingId;
      }

      id = R.id.imageButton10;
      ImageButton imageButton10 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton10 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. This cast throws ClassCastException when the root is not a RelativeLayout, and it
      // runs only if every lookup above it succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      // A break from any lookup after this point discards the cast root along with every view
      // found so far, so nothing from a failed bind is kept.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.markerloc;
      ImageView markerloc = ViewBindings.findChildViewById(rootView, id);
      if (markerloc == null) {
        break missingId;
      }

      id = R.id.masiryabi_btn;
      TextView masiryabiBtn = ViewBindings.findChildViewById(rootView, id);
      if (masiryabiBtn == null) {
        break missingId;
      }

      id = R.id.menu;
      ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.my_location_fab;
      FloatingActionButton myLocationFab = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFab == null) {
        break missingId;
      }

      id = R.id.newprice;
      EditText newprice = ViewBindings.findChildViewById(rootView, id);
      if (newprice == null) {
        break missingId;
      }

      // The declared type is the framework Switch, so the view with online_switch must be that
      // class or extend it to pass the cast at this assignment.
      id = R.id.online_switch;
      Switch onlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineSwitch == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_user;
      TextView priceUser = ViewBindings.findChildViewById(rootView, id);
      if (priceUser == null) {
        break missingId;
      }

      id = R.id.pshtibanibtn;
      ImageButton pshtibanibtn = ViewBindings.findChildViewById(rootView, id);
      if (pshtibanibtn == null) {
        break missingId;
      }

      id = R.id.reject_button;
      MaterialButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.round_trip_badge;
      TextView roundTripBadge = ViewBindings.findChildViewById(rootView, id);
      if (roundTripBadge == null) {
        break missingId;
      }

      id = R.id.round_trip_badge2;
      TextView roundTripBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (roundTripBadge2 == null) {
        break missingId;
      }

      id = R.id.setlocation;
      Button setlocation = ViewBindings.findChildViewById(rootView, id);
      if (setlocation == null) {
        break missingId;
      }

      id = R.id.start_address;
      TextView startAddress = ViewBindings.findChildViewById(rootView, id);
      if (startAddress == null) {
        break missingId;
      }

      id = R.id.startaddressview1;
      TextView startaddressview1 = ViewBindings.findChildViewById(rootView, id);
      if (startaddressview1 == null) {
        break missingId;
      }

      id = R.id.startlayout;
      ConstraintLayout startlayout = ViewBindings.findChildViewById(rootView, id);
      if (startlayout == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textView101;
      TextView textView101 = ViewBindings.findChildViewById(rootView, id);
      if (textView101 == null) {
        break missingId;
      }

      id = R.id.textView121;
      TextView textView121 = ViewBindings.findChildViewById(rootView, id);
      if (textView121 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.timer_progress;
      CircularProgressIndicator timerProgress = ViewBindings.findChildViewById(rootView, id);
      if (timerProgress == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every id before it was
      // found, in this order.
      id = R.id.trip_panel;
      LinearLayout tripPanel = ViewBindings.findChildViewById(rootView, id);
      if (tripPanel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time for the rootView parameter. This cast
      // cannot fail here, because the same cast already succeeded when main was assigned. The
      // arguments follow the constructor's parameter order one for one.
      return new DriverMainMapirBinding((RelativeLayout) rootView, acceptButton,
          acceptButtonContainer, acceptButtonFill, backtripButton, boxUser, boxUser1, btnEkhtarExit,
          btnEkhtarMali, btnEkhtarPoshtibani, btnEkhtarTiket, btnProfile, btnReport, btnSidemenu,
          btnTicket, btnpm, btntashvighi, btntavaghf, btntel, buttonMali, cancelTrip, checkpardakht,
          chengstep, ekhtarBox, ekhtarText, endAddress, endaddressview1, endaddressview3, endlayout,
          finalAddress, finalDestinationLayout, finallayoyt, fullnameUser, imageButton10,
          imageView12, imageView51, imageView61, imageView9, main, mapContainer, mapView, markerloc,
          masiryabiBtn, menu, myLocationFab, newprice, onlineSwitch, priceText, priceUser,
          pshtibanibtn, rejectButton, roundTripBadge, roundTripBadge2, setlocation, startAddress,
          startaddressview1, startlayout, statusContainer, statusIcon, statusText, textView101,
          textView121, textView16, timerProgress, timerText, tripPanel);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName returns the
    // full name in package:type/entry form, for example <package>:id/accept_button_container in
    // the case above. The local variable reuses the label's name, but Java keeps labels and
    // variables in separate namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports that a required view is absent. The message always starts
    // with the fixed prefix, followed by the resource name, so a caller that catches it can read
    // which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
