/*
 * Binds the views of layout_game_trend into typed fields so callers can reach them without
 * repeated lookups. Both inflate methods build the view tree and pass its root to bind. bind looks
 * up six required children in a fixed order and either builds the binding or throws, naming the
 * first child it could not find. The root itself serves as loTrend, so loTrend and getRoot return
 * the same LinearLayout. Every field is final and set once by the private constructor, so a
 * binding keeps pointing at the one view tree it was built from.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.shapeview.ShapeTextView;

public final class LayoutGameTrendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind assigns the same object to this field and to rootView.
     */
    @NonNull
    public final LinearLayout loTrend;

    @NonNull
    public final LinearLayout loTrendCondition;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShapeTextView tvTrend;

    @NonNull
    public final TextView tvTrendCondition1;

    @NonNull
    public final TextView tvTrendCondition2;

    @NonNull
    public final TextView tvTrendCondition3;

    private LayoutGameTrendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loTrend,
            @NonNull LinearLayout loTrendCondition, @NonNull RecyclerView recyclerView,
            @NonNull ShapeTextView tvTrend, @NonNull TextView tvTrendCondition1,
            @NonNull TextView tvTrendCondition2, @NonNull TextView tvTrendCondition3) {
        this.rootView = rootView;
        this.loTrend = loTrend;
        this.loTrendCondition = loTrendCondition;
        this.recyclerView = recyclerView;
        this.tvTrend = tvTrend;
        this.tvTrendCondition1 = tvTrendCondition1;
        this.tvTrendCondition2 = tvTrendCondition2;
        this.tvTrendCondition3 = tvTrendCondition3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameTrendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout attributes are not turned into layout
        // parameters until a caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameTrendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so that its LayoutParams type shapes the root's layout parameters;
        // attaching is left to the next step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_game_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameTrendBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the most recent lookup, so after a break it names the view
        // that was not found.
        missingId: {
            // The root view itself is the loTrend layout.
            LinearLayout loTrend = (LinearLayout) rootView;

            id = R.id.loTrendCondition;
            LinearLayout loTrendCondition = ViewBindings.findChildViewById(rootView, id);
            if (loTrendCondition == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvTrend;
            ShapeTextView tvTrend = ViewBindings.findChildViewById(rootView, id);
            if (tvTrend == null) {
                break missingId;
            }

            id = R.id.tvTrendCondition1;
            TextView tvTrendCondition1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendCondition1 == null) {
                break missingId;
            }

            id = R.id.tvTrendCondition2;
            TextView tvTrendCondition2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendCondition2 == null) {
                break missingId;
            }

            id = R.id.tvTrendCondition3;
            TextView tvTrendCondition3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendCondition3 == null) {
                break missingId;
            }

            // Reached only when all six lookups return non-null.
            return new LayoutGameTrendBinding((LinearLayout) rootView, loTrend, loTrendCondition,
                    recyclerView, tvTrend, tvTrendCondition1, tvTrendCondition2, tvTrendCondition3);
        }
        // Example: if loTrendCondition and recyclerView are found but tvTrend is not, id is
        // R.id.tvTrend here, and the message ends with that ID's full resource name in
        // package:type/entry form.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
