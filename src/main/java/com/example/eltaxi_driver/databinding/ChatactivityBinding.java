/*
 * Wraps one inflated chatactivity view tree in a binding with final fields for its ticket form,
 * ticket detail card, message input and the two lists. Instances come from inflate, which always
 * ends in bind, or from bind directly on an existing view. bind looks up every child by id in
 * field-name order and throws NullPointerException naming the first absent id, so a returned
 * binding has no null fields. The main field is special: it is the root itself rather than a
 * looked-up child, so it and getRoot return the same ScrollView.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ChatactivityBinding implements ViewBinding {
  /**
   * Private layout root returned by getRoot. The same object is stored in main, so code may use
   * either reference.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreateTicket;

  @NonNull
  public final Button btnRefreshTickets;

  @NonNull
  public final Button btnSendMessage;

  @NonNull
  public final CardView cardNewTicket;

  @NonNull
  public final CardView cardTicketDetail;

  @NonNull
  public final TextInputEditText etNewMessage;

  @NonNull
  public final TextInputEditText etTicketContent;

  @NonNull
  public final TextInputEditText etTicketModel;

  @NonNull
  public final TextInputEditText etTicketTitle;

  @NonNull
  public final ImageView imgCloseDetail;

  @NonNull
  public final ImageView imgToggleNewTicket;

  @NonNull
  public final LinearLayout layoutNewTicketForm;

  /**
   * Not found by id: bind fills it by casting the root, so main and rootView always refer to one
   * object.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  @NonNull
  public final RecyclerView recyclerViewTickets;

  @NonNull
  public final Spinner spinnerBakhsh;

  @NonNull
  public final TextView tvDetailBakhsh;

  @NonNull
  public final TextView tvDetailContent;

  @NonNull
  public final TextView tvDetailDate;

  @NonNull
  public final TextView tvDetailModel;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvNoTickets;

  /**
   * Parameters follow the field names in alphabetical order, matching the lookup order in bind. A
   * new field must keep the same position in both places.
   */
  private ChatactivityBinding(@NonNull ScrollView rootView, @NonNull Button btnCreateTicket,
      @NonNull Button btnRefreshTickets, @NonNull Button btnSendMessage,
      @NonNull CardView cardNewTicket, @NonNull CardView cardTicketDetail,
      @NonNull TextInputEditText etNewMessage, @NonNull TextInputEditText etTicketContent,
      @NonNull TextInputEditText etTicketModel, @NonNull TextInputEditText etTicketTitle,
      @NonNull ImageView imgCloseDetail, @NonNull ImageView imgToggleNewTicket,
      @NonNull LinearLayout layoutNewTicketForm, @NonNull ScrollView main,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewMessages,
      @NonNull RecyclerView recyclerViewTickets, @NonNull Spinner spinnerBakhsh,
      @NonNull TextView tvDetailBakhsh, @NonNull TextView tvDetailContent,
      @NonNull TextView tvDetailDate, @NonNull TextView tvDetailModel,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvNoTickets) {
    this.rootView = rootView;
    this.btnCreateTicket = btnCreateTicket;
    this.btnRefreshTickets = btnRefreshTickets;
    this.btnSendMessage = btnSendMessage;
    this.cardNewTicket = cardNewTicket;
    this.cardTicketDetail = cardTicketDetail;
    this.etNewMessage = etNewMessage;
    this.etTicketContent = etTicketContent;
    this.etTicketModel = etTicketModel;
    this.etTicketTitle = etTicketTitle;
    this.imgCloseDetail = imgCloseDetail;
    this.imgToggleNewTicket = imgToggleNewTicket;
    this.layoutNewTicketForm = layoutNewTicketForm;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerViewMessages = recyclerViewMessages;
    this.recyclerViewTickets = recyclerViewTickets;
    this.spinnerBakhsh = spinnerBakhsh;
    this.tvDetailBakhsh = tvDetailBakhsh;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailDate = tvDetailDate;
    this.tvDetailModel = tvDetailModel;
    this.tvDetailTitle = tvDetailTitle;
    this.tvNoTickets = tvNoTickets;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given
    // container layout parameters. An activity would typically pass getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches through it, because attaching there would
    // return the parent, while bind needs the inflated root.
    View root = inflater.inflate(R.layout.chatactivity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatactivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so the failure path can name the right resource. When several
      // ids are absent, only the earliest in this order is reported. For example, with both
      // btnSendMessage and tvNoTickets missing, the message names btnSendMessage.
      id = R.id.btnCreateTicket;
      Button btnCreateTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTicket == null) {
        break missingId;
      }

      id = R.id.btnRefreshTickets;
      Button btnRefreshTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshTickets == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      Button btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.cardNewTicket;
      CardView cardNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardNewTicket == null) {
        break missingId;
      }

      id = R.id.cardTicketDetail;
      CardView cardTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketDetail == null) {
        break missingId;
      }

      id = R.id.etNewMessage;
      TextInputEditText etNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (etNewMessage == null) {
        break missingId;
      }

      id = R.id.etTicketContent;
      TextInputEditText etTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (etTicketContent == null) {
        break missingId;
      }

      id = R.id.etTicketModel;
      TextInputEditText etTicketModel = ViewBindings.findChildViewById(rootView, id);
      if (etTicketModel == null) {
        break missingId;
      }

      id = R.id.etTicketTitle;
      TextInputEditText etTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTicketTitle == null) {
        break missingId;
      }

      id = R.id.imgCloseDetail;
      ImageView imgCloseDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDetail == null) {
        break missingId;
      }

      id = R.id.imgToggleNewTicket;
      ImageView imgToggleNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (imgToggleNewTicket == null) {
        break missingId;
      }

      id = R.id.layoutNewTicketForm;
      LinearLayout layoutNewTicketForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewTicketForm == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the id lookup examines views below the
      // root. main therefore can never take the missing-id path, and a non-ScrollView root fails
      // here with ClassCastException.
      ScrollView main = (ScrollView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewMessages;
      RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.recyclerViewTickets;
      RecyclerView recyclerViewTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTickets == null) {
        break missingId;
      }

      id = R.id.spinnerBakhsh;
      // Only presence and type are checked here, not what the spinner holds. Items or an adapter
      // still have to be supplied after binding.
      Spinner spinnerBakhsh = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBakhsh == null) {
        break missingId;
      }

      id = R.id.tvDetailBakhsh;
      TextView tvDetailBakhsh = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBakhsh == null) {
        break missingId;
      }

      id = R.id.tvDetailContent;
      TextView tvDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailContent == null) {
        break missingId;
      }

      id = R.id.tvDetailDate;
      TextView tvDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDate == null) {
        break missingId;
      }

      id = R.id.tvDetailModel;
      TextView tvDetailModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailModel == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvNoTickets;
      TextView tvNoTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTickets == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time for rootView. Since main was cast from the
      // same view, both constructor arguments are the identical object.
      return new ChatactivityBinding((ScrollView) rootView, btnCreateTicket, btnRefreshTickets,
          btnSendMessage, cardNewTicket, cardTicketDetail, etNewMessage, etTicketContent,
          etTicketModel, etTicketTitle, imgCloseDetail, imgToggleNewTicket, layoutNewTicketForm,
          main, progressBar, recyclerViewMessages, recyclerViewTickets, spinnerBakhsh,
          tvDetailBakhsh, tvDetailContent, tvDetailDate, tvDetailModel, tvDetailTitle,
          tvNoTickets);
    }
    // Reached only through a break. id then holds the absent child's id, which getResourceName
    // turns into its full package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
