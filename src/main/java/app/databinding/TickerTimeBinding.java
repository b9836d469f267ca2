/*
 * Gives typed access to the time picker layout R.layout.ticker_time. inflate builds it, and bind
 * finds the three CustomRecyclerView columns rvAmPm, rvHours and rvMinutes, keeping them with the
 * LinearLayout root. The columns are looked up in that order, AM/PM first. The first missing
 * column ends the lookup with a NullPointerException naming its ID. Because each column is a
 * CustomRecyclerView, each can show an empty view while its adapter has no items.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;
import com.quaroria.flashalert.R;

/**
 * Holds the three columns of the time picker: hours, minutes and AM/PM.
 */
public final class TickerTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView rvAmPm;

  @NonNull
  public final CustomRecyclerView rvHours;

  @NonNull
  public final CustomRecyclerView rvMinutes;

  private TickerTimeBinding(@NonNull LinearLayout rootView, @NonNull CustomRecyclerView rvAmPm,
      @NonNull CustomRecyclerView rvHours, @NonNull CustomRecyclerView rvMinutes) {
    this.rootView = rootView;
    this.rvAmPm = rvAmPm;
    this.rvHours = rvHours;
    this.rvMinutes = rvMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TickerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The add below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ticker_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TickerTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any null lookup breaks to the throw after this block, so the constructor only ever receives
    // three views that were found.
    missingId: {
      id = R.id.rvAmPm;
      CustomRecyclerView rvAmPm = ViewBindings.findChildViewById(rootView, id);
      if (rvAmPm == null) {
        break missingId;
      }

      id = R.id.rvHours;
      CustomRecyclerView rvHours = ViewBindings.findChildViewById(rootView, id);
      if (rvHours == null) {
        break missingId;
      }

      id = R.id.rvMinutes;
      CustomRecyclerView rvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rvMinutes == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new TickerTimeBinding((LinearLayout) rootView, rvAmPm, rvHours, rvMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
