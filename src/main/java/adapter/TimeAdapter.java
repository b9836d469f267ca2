/*
 * Turns integer values into text rows for a RecyclerView column. setItems keeps the adapter's own
 * copy of the values. Each bind hands the value and the column mode to TimeViewHolder.bind, which
 * shows either a string resource or a zero-padded number.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SetTimeItemBinding;

import com.quaroria.flashalert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the time picker: hours and minutes show two digits, the AM/PM column shows 0 as
 * AM and 1 as PM.
 */
public final class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
   /**
    * Set once at construction, so one adapter never mixes AM/PM labels with numbers.
    */
   private final boolean isAmPm;
   private final List<Integer> items = new ArrayList<>();

   public TimeAdapter(boolean isAmPm) {
      this.isAmPm = isAmPm;
   }

   /**
    * Copies the values instead of keeping the caller's list, so later changes to that list reach
    * the rows only through another setItems call; every row is then redrawn.
    */
   public final void setItems(List<Integer> values) {
      this.items.clear();
      this.items.addAll(values);
      this.notifyDataSetChanged();
   }

   @NonNull
   @Override
   public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new TimeViewHolder(SetTimeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
   }

   @Override
   public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
      holder.bind(this.items.get(position), this.isAmPm);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public static final class TimeViewHolder extends RecyclerView.ViewHolder {
      private final SetTimeItemBinding binding;

      TimeViewHolder(SetTimeItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final SetTimeItemBinding getBinding() {
         return this.binding;
      }

      public final void bind(int value, boolean isAmPm) {
         if (isAmPm) {
            // Only 0 maps to AM; any other value, such as 1 or 5, shows PM.
            this.binding.getRoot().setText(value == 0 ? R.string.am : R.string.pm);
         } else {
            // Pads to at least two digits: 7 becomes "07", 12 stays "12", and 120 is not cut.
            this.binding.getRoot().setText(String.format("%02d", value));
         }
      }
   }
}
