/*
 * Renders a lot group header from a LotGroupViewModel: a label and sub-label, the scanned amount
 * with an optional planned amount, the unit, an accent color, a background color and a status
 * icon. bind accepts the LotModel interface but works only with the LotGroupViewModel subtype and
 * throws for any other. Each child view sits behind a Kotlin Lazy whose inner Function0 class runs
 * findViewById on first access and keeps the result, so the first lookup must happen after the
 * children are inflated.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.list.EventSource;

import lot.model.LotGroupViewModel;
import lot.model.LotModel;

import rx.Observable;

import sk.seldanex.sklad.R;

import app.util2.LocaleFormatter;
import app.util2.Strings;

public final class LotGroupView extends FrameLayout implements EventSource<LotModel> {

    private final Lazy icon = LazyKt.lazy(new IconView());
    private final Lazy labelText = LazyKt.lazy(new LabelView());
    private final Lazy subLabelText = LazyKt.lazy(new SubLabelView());
    private final Lazy unit = LazyKt.lazy(new UnitView());
    private final Lazy plannedAmount = LazyKt.lazy(new PlannedAmountView());
    private final Lazy amount = LazyKt.lazy(new AmountView());
    private final Lazy separator = LazyKt.lazy(new SeparatorView());
    private final Lazy wrapper = LazyKt.lazy(new WrapperView());

    public LotGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView getAmount() {
        return (TextView) this.amount.getValue();
    }

    private ImageView getIcon() {
        return (ImageView)this.icon.getValue();
    }

    private TextView getLabelText() {
        return (TextView)this.labelText.getValue();
    }

    private TextView getPlannedAmount() {
        return (TextView)this.plannedAmount.getValue();
    }

    private TextView getSeparator() {
        return (TextView) this.separator.getValue();
    }

    private TextView getSubLabelText() {
        return (TextView)this.subLabelText.getValue();
    }

    private TextView getUnit() {
        return (TextView)this.unit.getValue();
    }

    private View getWrapper() {
        return (View)this.wrapper.getValue();
    }

    /**
     * Bind UI model data to a view.
     *
     * @param item the LotModel.
     */
    @Override
    public void bind(LotModel item) {
        if (item instanceof LotGroupViewModel) {
            LotGroupViewModel grouped = (LotGroupViewModel) item;
            CharSequence label = grouped.getLabel();
            CharSequence subLabel = grouped.getSubLabel();
            // Without a label, the sub-label takes its place.
            if (Strings.isEmpty(label) && !Strings.isEmpty(subLabel)) {
                label = subLabel;
                subLabel = null;
            }

            this.getLabelText().setText(label);
            this.getSubLabelText().setText(subLabel);
            TextView textView = this.getLabelText();
            // A null or empty text hides the view with GONE, which also frees its space in the
            // layout.
            textView.setVisibility(label != null && label.length() != 0 ? View.VISIBLE : View.GONE);
            textView = this.getSubLabelText();
            textView.setVisibility(subLabel != null && subLabel.length() != 0 ? View.VISIBLE : View.GONE);

            this.getUnit().setText(grouped.getUnit());
            this.getAmount().setText(LocaleFormatter.formatNumber(grouped.getScannedAmount()));
            // A planned amount of zero or less hides both the separator and the planned text; the
            // planned text is still set below, so it is correct if the view is shown again.
            boolean hasPlannedAmount = grouped.getPlannedAmount() > 0.0D;

            this.getSeparator().setVisibility(hasPlannedAmount ? View.VISIBLE : View.GONE);
            this.getPlannedAmount().setVisibility(hasPlannedAmount ? View.VISIBLE : View.GONE);
            this.getPlannedAmount().setText(LocaleFormatter.formatNumber(grouped.getPlannedAmount()));
            int color;
            // -1 means no accent color; in that case the six texts and the icon filter fall back
            // to R.color.black_54. Both branches color the same set of views.
            if (grouped.getAccentColor() != -1) {
                color = ContextCompat.getColor(this.getContext(), grouped.getAccentColor());
                this.getLabelText().setTextColor(color);
                this.getSubLabelText().setTextColor(color);
                this.getUnit().setTextColor(color);
                this.getAmount().setTextColor(color);
                this.getPlannedAmount().setTextColor(color);
                this.getSeparator().setTextColor(color);
                ImageView iconView = this.getIcon();
                // SRC_IN gives the icon the text color while keeping its shape.
                iconView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            } else {
                color = ContextCompat.getColor(this.getContext(), R.color.black_54);
                this.getLabelText().setTextColor(color);
                this.getSubLabelText().setTextColor(color);
                this.getUnit().setTextColor(color);
                this.getAmount().setTextColor(color);
                this.getPlannedAmount().setTextColor(color);
                this.getSeparator().setTextColor(color);
                ImageView iconView = this.getIcon();
                iconView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }

            // getBackgroundColor is used directly as a color resource id, with no -1 check like
            // the accent and icon.
            getWrapper().setBackgroundColor(ContextCompat.getColor(this.getContext(), grouped.getBackgroundColor()));
            // -1 means no icon; a null drawable clears any icon set by an earlier bind.
            if (grouped.getIconRes() != -1) {
                this.getIcon().setImageResource(grouped.getIconRes());
            } else {
                this.getIcon().setImageDrawable(null);
            }

        } else {
            // The message includes the item's string form, which helps identify the wrong model
            // type.
            throw new IllegalStateException("Cannot use this view with " + item);
        }
    }

    @Override
    public Observable<Object> getObservableEvent() {
        return null;
    }

    @Override
    public String toString() {
        return "LotGroupView{}";
    }

    /**
     * The lookup classes are inner so they can call findViewById on the enclosing view instance.
     */
    final class IconView implements Function0<ImageView> {
        public final ImageView invoke() {
            return (ImageView) LotGroupView.this.findViewById(R.id.lot_group_status_icon);
        }
    }

    final class LabelView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_label);
        }
    }

    final class SubLabelView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_sublabel);
        }
    }

    final class UnitView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_unit);
        }
    }

    final class PlannedAmountView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_planned_amount);
        }
    }

    final class AmountView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_amount);
        }
    }

    final class SeparatorView implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView) LotGroupView.this.findViewById(R.id.lot_group_amount_separator);
        }
    }

    final class WrapperView implements Function0<View> {
        public final View invoke() {
            return LotGroupView.this.findViewById(R.id.lot_group_wrapper);
        }
    }
}
