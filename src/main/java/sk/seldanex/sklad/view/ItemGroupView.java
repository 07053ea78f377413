/*
 * Renders one OverviewItem as a list row: an optional ordinal, the name, an optional offset, the
 * scanned amount with optional planned and alternative amounts, a state icon, an invalid marker
 * and a note. Each child view sits behind a Kotlin Lazy whose inner Function0 class runs
 * findViewById once, on first access, and keeps the result, so the getters must not run before the
 * children exist. bind sets the texts first and the visibilities after, then the icon, the colors
 * and the note. getObservableEvent sends clicks and long taps as OverviewItem.EventType values.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding.view.RxView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.list.EventSource;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.lists.OverviewItem;

import app.util2.LocaleFormatter;

public final class ItemGroupView extends RelativeLayout implements EventSource<OverviewItem> {

    /**
     * Each Lazy field is paired with the getter below that casts its cached value to the needed
     * view type.
     */
    private final Lazy numText = LazyKt.lazy(new NumLabel());
    private final Lazy nameText = LazyKt.lazy(new NameLabel());
    private final Lazy offset = LazyKt.lazy(new OffsetLabel());
    private final Lazy amount = LazyKt.lazy(new AmountLabel());
    private final Lazy altAmount = LazyKt.lazy(new AltAmountLabel());
    private final Lazy imgState = LazyKt.lazy(new ImageStateView());
    private final Lazy invalidView = LazyKt.lazy(new InvalidMarker());
    private final Lazy noteView = LazyKt.lazy(new NoteLabel());

    public ItemGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used as a method reference in getObservableEvent; the click's Void payload is dropped.
     */
    private static OverviewItem.EventType clickType(Void ignore) {
        return OverviewItem.EventType.Click;
    }

    private static OverviewItem.EventType longTapType(Void ignore) {
        return OverviewItem.EventType.LongTap;
    }

    private TextView getNumText() {
        return (TextView)this.numText.getValue();
    }

    private TextView getName() {
        return (TextView)this.nameText.getValue();
    }

    private TextView getOffset() {
        return (TextView)this.offset.getValue();
    }

    private TextView getAmount() {
        return (TextView)this.amount.getValue();
    }

    private TextView getAltAmount() {
        return (TextView)this.altAmount.getValue();
    }

    private ImageView getImgState() {
        return (ImageView)this.imgState.getValue();
    }

    private View getInvalidView() {
        return (View)this.invalidView.getValue();
    }

    private TextView getNoteView() {
        return (TextView)this.noteView.getValue();
    }

    /**
     * Binds the overview item to the view.
     *
     * @param item the OverviewItem.
     */
    @Override
    public void bind(OverviewItem item) {
        Integer num = item.getNum();
        if (num != null) {
            // For example, 3 becomes "3.". When num is null the old text is left in place, but the
            // view is set to GONE further down.
            this.getNumText().setText(String.format("%s.", item.getNum()));
        }

        this.getName().setText(item.getName());
        Double offset = item.getOffset();
        boolean visibleOffsetText;
        if (offset != null) {
            // The offset's formatted number gets a trailing plus, so an offset of 2 gives "2+";
            // the flag set here decides later whether the offset view is shown.
            String offsetText = String.format("%s+",
                    LocaleFormatter.formatNumber(item.getOffset()));
            this.getOffset().setText(offsetText);
            visibleOffsetText = true;
        } else {
            visibleOffsetText = false;
        }

        Double plannedAmount = item.getPlannedAmount();
        String amountText;
        if (plannedAmount != null) {
            // Example: scanned 4, planned 10, unit "pcs" gives "4/10 pcs"; with no planned amount
            // the text is just "4 pcs".
            amountText = String.format("%s/%s %s",
                    LocaleFormatter.formatNumber(item.getScannedAmount()),
                    LocaleFormatter.formatNumber(item.getPlannedAmount()), item.getUnit());
        } else {
            amountText = String.format("%s %s",
                    LocaleFormatter.formatNumber(item.getScannedAmount()), item.getUnit());
        }

        String altAmountText;
        OverviewItem.ItemAmount altInfo = item.getAltInfo();
        if (altInfo != null) {
            if (altInfo.getPlanned() != null) {
                // The alternative amount follows the same pattern in parentheses, e.g. "(2/5 box)"
                // or "(2 box)".
                altAmountText = String.format("(%s/%s %s)",
                        LocaleFormatter.formatNumber(altInfo.getScanned()),
                        LocaleFormatter.formatNumber(altInfo.getPlanned()), altInfo.getUnit());
            } else {
                altAmountText = String.format("(%s %s)",
                        LocaleFormatter.formatNumber(altInfo.getScanned()), altInfo.getUnit());
            }
        } else {
            altAmountText = null;
        }

        CharSequence amountSpan;
        if (altAmountText != null) {
            // Both strings are combined into one CharSequence by LocaleFormatter.joinWithSpan with
            // factor 0.8F; without alt info the plain amount string is used as it is.
            amountSpan = LocaleFormatter.joinWithSpan(amountText, altAmountText, 0.8F);
        } else {
            amountSpan = amountText;
        }

        this.getAmount().setText(amountSpan);
        TextView numText = this.getNumText();
        num = item.getNum();
        // GONE also frees the row space the view would take.
        int visibility;
        if (num != null) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        numText.setVisibility(visibility);
        TextView offsetView = this.getOffset();
        if (visibleOffsetText) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        offsetView.setVisibility(visibility);
        View invalidView = this.getInvalidView();
        // This is the reverse of the other checks: the invalid marker appears only when the item
        // is not valid.
        if (item.getValid()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        invalidView.setVisibility(visibility);
        ImageView imgState = this.getImgState();
        if (item.getImgVisible()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        imgState.setVisibility(visibility);
        TextView altAmount = this.getAltAmount();
        // The separate alt-amount view follows getAltAmount, not getAltInfo, which only feeds the
        // combined amount text above.
        if (item.getAltAmount() != null) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        altAmount.setVisibility(visibility);
        // The icon changes only when both the drawable and the color are present; otherwise the
        // image view keeps the drawable and filter it already had.
        if (item.getImgDrawable() != null && item.getImgColor() != null) {
            Integer resource = item.getImgDrawable();
            int drawableRes = resource.intValue();
            resource = item.getImgColor();
            this.setImageState(drawableRes, resource.intValue());
        }

        // The wrapper color goes to the name, amount, alt-amount and number texts; the offset and
        // note keep their own colors.
        this.setColor(item.getWrapperColor());
        if (item.getAltAmount() != null) {
            TextView altAmountView = this.getAltAmount();
            String pack = this.getResources().getString(R.string.pack);
            // Example: an alt amount of 3 gives "3 " followed by the localized pack string.
            altAmountView.setText(String.format("%s %s", item.getAltAmount(), pack));
        }

        // The note text is set even when it is null, which clears it, and the visibility below
        // hides the view in that case.
        this.getNoteView().setText(item.getNote());
        TextView noteView = this.getNoteView();
        if (item.getNote() != null) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        noteView.setVisibility(visibility);
    }

    @Override
    public String toString() {
        return "ItemGroupView{}";
    }

    /**
     * colorRes is a resource id and is resolved through the context before use.
     */
    private void setColor(int colorRes) {
        int color = ContextCompat.getColor(this.getContext(), colorRes);
        this.getName().setTextColor(color);
        this.getAmount().setTextColor(color);
        this.getAltAmount().setTextColor(color);
        this.getNumText().setTextColor(color);
    }

    private void setImageState(int drawableRes, int colorRes) {
        this.getImgState().setImageDrawable(ContextCompat.getDrawable(this.getContext(), drawableRes));
        // SRC_IN paints the color over the drawable's opaque pixels only, so the icon keeps its
        // shape and takes the state color.
        this.getImgState().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.getContext(), colorRes), PorterDuff.Mode.SRC_IN));
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // Clicks and long clicks are merged into one stream, each mapped to its EventType, so one
        // subscriber receives both kinds.
        Observable observable = Observable.merge(RxView.clicks(this).map(ItemGroupView::clickType), RxView.longClicks(this).map(ItemGroupView::longTapType));
        return (Observable<Object>)observable;
    }

    /**
     * The lookup classes are inner, not static, because they call findViewById on the enclosing
     * view instance.
     */
    final class NumLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_num);
        }
    }

    final class NameLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_name);
        }
    }

    final class OffsetLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_offset);
        }
    }

    final class AmountLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_amount);
        }
    }

    final class AltAmountLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_alt_amount);
        }
    }

    final class ImageStateView implements Function0<ImageView> {
        public final ImageView invoke() {
            return (ImageView)ItemGroupView.this.findViewById(R.id.item_state);
        }
    }

    final class InvalidMarker implements Function0<View> {
        public final View invoke() {
            return ItemGroupView.this.findViewById(R.id.item_invalid);
        }
    }

    final class NoteLabel implements Function0<TextView> {
        public final TextView invoke() {
            return (TextView)ItemGroupView.this.findViewById(R.id.item_note);
        }
    }
}
