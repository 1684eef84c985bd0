/*
 * Holds typed references to the views of the layout R.layout.main so callers can reach them
 * without repeated ID lookups. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a view tree they already have. bind looks up each
 * required ID below the root in a fixed order, stops at the first one that is absent and throws
 * NullPointerException naming it. Only when every lookup succeeds does it call the private
 * constructor, which just stores each reference in a public final field. The binding itself sets
 * no listeners and changes no view state.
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

import org.osmdroid.views.MapView;

/**
 * ViewBinding for the views defined in `res/layout/main.xml`.
 */
public final class MainBinding implements ViewBinding {
  /**
   * The root view passed to bind, kept private and exposed through getRoot. For this layout it is
   * the same object as the public field main, because bind casts the root itself rather than
   * searching for it by ID.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field below holds a view found by its ID under the root. The reference is final
   * and fixed for the life of the binding, though the view it points to stays fully mutable. Field
   * types must match the view classes in the layout, otherwise bind fails with ClassCastException.
   */
  public final MaterialButton acceptButton;
  public final FrameLayout acceptButtonContainer;
  /**
   * Typed only as View, so any view class with this ID passes the lookup, and callers must cast it
   * themselves to use subclass-specific methods.
   */
  public final View acceptButtonFill;
  public final MaterialButton backtripButton;
  public final ConstraintLayout boxUser;
  public final ConstraintLayout boxUser1;
  public final Button btnEkhtarExit;
  public final Button btnEkhtarMali;
  public final Button btnEkhtarPoshtibani;
  public final Button btnEkhtarTiket;
  public final ImageButton btnProfile;
  public final ImageButton btnReport;
  public final ImageButton btnSidemenu;
  public final ImageButton btnTicket;
  public final ImageButton btnpm;
  public final ImageButton btntashvighi;
  public final AppCompatButton btntavaghf;
  public final ImageButton btntel;
  public final AppCompatButton buttonMali;
  public final AppCompatButton cancelTrip;
  public final TextView checkpardakht;
  public final AppCompatButton chengstep;
  public final TextView countdownText;
  public final ConstraintLayout ekhtarBox;
  public final TextView ekhtarText;
  public final TextView endAddress;
  public final TextView endaddressview1;
  public final TextView endaddressview3;
  public final ConstraintLayout endlayout;
  public final TextView finalAddress;
  public final LinearLayout finalDestinationLayout;
  public final ConstraintLayout finallayoyt;
  public final TextView fullnameUser;
  public final ImageButton imageButton10;
  public final ImageView imageView12;
  public final ImageView imageView51;
  public final ImageView imageView61;
  public final ImageView imageView9;

  /**
   * Not found by ID: bind assigns the root view itself here, so main and getRoot() always return
   * the same instance.
   */
  public final RelativeLayout main;

  public final FrameLayout mapContainer;
  /**
   * An osmdroid map widget. The binding only keeps the reference, so any map setup or lifecycle
   * calls rest with the caller.
   */
  public final MapView mapView;
  public final ImageView markerloc;
  public final TextView masiryabiBtn;
  public final ConstraintLayout menu;
  public final FloatingActionButton myLocationFab;
  public final EditText newprice;
  public final AppCompatButton numpm;
  public final Switch onlineSwitch;
  public final TextView priceText;
  public final TextView priceUser;
  public final ImageButton pshtibanibtn;
  public final MaterialButton rejectButton;
  public final TextView roundTripBadge;
  public final TextView roundTripBadge2;
  public final Button setlocation;
  public final TextView startAddress;
  public final TextView startaddressview1;
  public final ConstraintLayout startlayout;
  public final LinearLayout statusContainer;
  public final ImageView statusIcon;
  public final TextView statusText;
  public final TextView textView101;
  public final TextView textView121;
  public final TextView textView16;
  public final CircularProgressIndicator timerProgress;
  public final TextView timerText;
  public final LinearLayout tripPanel;

  private MainBinding(
      @NonNull RelativeLayout rootView,
      @NonNull MaterialButton acceptButton,
      @NonNull FrameLayout acceptButtonContainer,
      @NonNull View acceptButtonFill,
      @NonNull MaterialButton backtripButton,
      @NonNull ConstraintLayout boxUser,
      @NonNull ConstraintLayout boxUser1,
      @NonNull Button btnEkhtarExit,
      @NonNull Button btnEkhtarMali,
      @NonNull Button btnEkhtarPoshtibani,
      @NonNull Button btnEkhtarTiket,
      @NonNull ImageButton btnProfile,
      @NonNull ImageButton btnReport,
      @NonNull ImageButton btnSidemenu,
      @NonNull ImageButton btnTicket,
      @NonNull ImageButton btnpm,
      @NonNull ImageButton btntashvighi,
      @NonNull AppCompatButton btntavaghf,
      @NonNull ImageButton btntel,
      @NonNull AppCompatButton buttonMali,
      @NonNull AppCompatButton cancelTrip,
      @NonNull TextView checkpardakht,
      @NonNull AppCompatButton chengstep,
      @NonNull TextView countdownText,
      @NonNull ConstraintLayout ekhtarBox,
      @NonNull TextView ekhtarText,
      @NonNull TextView endAddress,
      @NonNull TextView endaddressview1,
      @NonNull TextView endaddressview3,
      @NonNull ConstraintLayout endlayout,
      @NonNull TextView finalAddress,
      @NonNull LinearLayout finalDestinationLayout,
      @NonNull ConstraintLayout finallayoyt,
      @NonNull TextView fullnameUser,
      @NonNull ImageButton imageButton10,
      @NonNull ImageView imageView12,
      @NonNull ImageView imageView51,
      @NonNull ImageView imageView61,
      @NonNull ImageView imageView9,
      @NonNull RelativeLayout main,
      @NonNull FrameLayout mapContainer,
      @NonNull MapView mapView,
      @NonNull ImageView markerloc,
      @NonNull TextView masiryabiBtn,
      @NonNull ConstraintLayout menu,
      @NonNull FloatingActionButton myLocationFab,
      @NonNull EditText newprice,
      @NonNull AppCompatButton numpm,
      @NonNull Switch onlineSwitch,
      @NonNull TextView priceText,
      @NonNull TextView priceUser,
      @NonNull ImageButton pshtibanibtn,
      @NonNull MaterialButton rejectButton,
      @NonNull TextView roundTripBadge,
      @NonNull TextView roundTripBadge2,
      @NonNull Button setlocation,
      @NonNull TextView startAddress,
      @NonNull TextView startaddressview1,
      @NonNull ConstraintLayout startlayout,
      @NonNull LinearLayout statusContainer,
      @NonNull ImageView statusIcon,
      @NonNull TextView statusText,
      @NonNull TextView textView101,
      @NonNull TextView textView121,
      @NonNull TextView textView16,
      @NonNull CircularProgressIndicator timerProgress,
      @NonNull TextView timerText,
      @NonNull LinearLayout tripPanel) {
    // Plain assignments with no validation. After construction the binding never changes which
    // views it refers to.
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
    this.countdownText = countdownText;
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
    this.main = main;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.markerloc = markerloc;
    this.masiryabiBtn = masiryabiBtn;
    this.menu = menu;
    this.myLocationFab = myLocationFab;
    this.newprice = newprice;
    this.numpm = numpm;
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
   * Overrides ViewBinding.getRoot with the concrete RelativeLayout return type, so callers get the
   * root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated standalone and not attached, so the
   * root gets no layout params from a container.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds. A missing view surfaces as the
   * exception from bind, which runs after inflation.
   */
  @NonNull
  public static MainBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed even though attachment is always false here. This lets the inflater
    // build layout params for the root from the parent's type, while the actual attach is left to
    // the step below.
    View root = inflater.inflate(R.layout.main, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly; a null parent with true throws NullPointerException. The view is added as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a bind failure leaves the inflated root already added to
    // the parent.
    return bind(root);
  }

  /**
   * Walks the given tree, collects all required views, and returns a binding only if every lookup
   * succeeds. It works on any already-inflated tree whose root is a RelativeLayout holding all the
   * IDs. Lookups run in a fixed order and the first absent ID ends the search. If several IDs are
   * missing, only the earliest one in this order is reported.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error can name the missing view.
    int id;
    // A labelled block used as a structured early exit. Any break jumps past the return to the
    // error code below, while normal completion returns from inside the block. The label and the
    // later String local share the name missingId, but labels and variables live in separate Java
    // namespaces, so they do not clash.
    missingId: {
      // Every lookup writes id before searching, which is what lets the error path report the
      // exact ID that failed. A new lookup added without this assignment would blame the previous
      // ID instead.
      id = R.id.accept_button;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. The generic result is cast to the declared type on assignment, so a
      // view with the right ID but a different class throws ClassCastException instead of breaking
      // out.
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      // Null means the ID is absent from this tree; leaving the block here skips every later
      // lookup.
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.accept_button_container;
      FrameLayout acceptButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonContainer == null) {
        break missingId;
      }

      id = R.id.accept_button_fill;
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

      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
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

      // This is the last lookup before the root cast. If all IDs from accept_button through
      // imageView9 resolve, control reaches the cast with id still equal to R.id.imageView9.
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      // The root itself fills main. If the root is not a RelativeLayout, this cast throws
      // ClassCastException rather than the NullPointerException below. It only runs once all
      // earlier lookups have succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      // Lookups resume after the cast with the same pattern. Their position relative to main only
      // affects which error a broken tree reports first.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // If a view in the tree has this ID but is not an osmdroid MapView or a subclass, the
      // implicit cast fails with ClassCastException.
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

      id = R.id.numpm;
      AppCompatButton numpm = ViewBindings.findChildViewById(rootView, id);
      if (numpm == null) {
        break missingId;
      }

      id = R.id.online_switch;
      // The declared type is android.widget.Switch, so the layout's view must be that class or a
      // subclass. An androidx SwitchCompat does not extend it and would fail the cast.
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

      // This is the final lookup. Getting past it means every ID resolved, so the constructor
      // receives no nulls.
      id = R.id.trip_panel;
      LinearLayout tripPanel = ViewBindings.findChildViewById(rootView, id);
      if (tripPanel == null) {
        break missingId;
      }

      // The root is cast again here, matching the value given to main. Arguments mirror the
      // constructor parameters one for one.
      return new MainBinding(
          (RelativeLayout) rootView,
          acceptButton,
          acceptButtonContainer,
          acceptButtonFill,
          backtripButton,
          boxUser,
          boxUser1,
          btnEkhtarExit,
          btnEkhtarMali,
          btnEkhtarPoshtibani,
          btnEkhtarTiket,
          btnProfile,
          btnReport,
          btnSidemenu,
          btnTicket,
          btnpm,
          btntashvighi,
          btntavaghf,
          btntel,
          buttonMali,
          cancelTrip,
          checkpardakht,
          chengstep,
          countdownText,
          ekhtarBox,
          ekhtarText,
          endAddress,
          endaddressview1,
          endaddressview3,
          endlayout,
          finalAddress,
          finalDestinationLayout,
          finallayoyt,
          fullnameUser,
          imageButton10,
          imageView12,
          imageView51,
          imageView61,
          imageView9,
          main,
          mapContainer,
          mapView,
          markerloc,
          masiryabiBtn,
          menu,
          myLocationFab,
          newprice,
          numpm,
          onlineSwitch,
          priceText,
          priceUser,
          pshtibanibtn,
          rejectButton,
          roundTripBadge,
          roundTripBadge2,
          setlocation,
          startAddress,
          startaddressview1,
          startlayout,
          statusContainer,
          statusIcon,
          statusText,
          textView101,
          textView121,
          textView16,
          timerProgress,
          timerText,
          tripPanel);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns it
    // into the full name in package:type/entry form, for example
    // com.example.eltaxi_driver:id/accept_button when the first lookup fails. The message then
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
