/*
 * Holds the data for one row that pairs a batch with a scanned item: the batch subject and its id,
 * the item id, the batch and product names, a unit with a total amount, an optional krt id, and
 * amounts in alternative units. All of these are fixed by the constructor, while the scanned item
 * itself is attached afterwards through setItem. Two rows count as the same item when batchId and
 * itemId match, and areContentsTheSame then decides whether the visible values differ. equals and
 * hashCode cover every constructor field but leave out item.
 */
package batch.viewmodel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

import app.list.Diffable;

public final class ManufactureRow implements Diffable<ManufactureRow> {

	/**
	 * Unlike the final fields, this one is public and is assigned after construction; it stays
	 * null until setItem runs, and getItem throws instead of returning that null.
	 */
	public ScannedItem item;

	@NotNull
	private final BatchSubject batch;

	private final long batchId;

	@Nullable
	private final String batchName;

	private final long itemId;

	@NotNull
	private final String productName;

	@NotNull
	private final List<ManufactureRow.AlternativeUnit> alternativeUnits;

	/**
	 * May be null; hashCode folds a null krtId into the hash as 0, the same way it treats a null
	 * batchName.
	 */
	@Nullable
	private final String krtId;

	@NotNull
	private final String unit;

	private final double totalAmount;

	@NotNull
	public final BatchSubject getBatch() {
		return this.batch;
	}

	public final long getBatchId() {
		return this.batchId;
	}

	@Nullable
	public final String getBatchName() {
		return this.batchName;
	}

	public final long getItemId() {
		return this.itemId;
	}

	@NotNull
	public final String getProductName() {
		return this.productName;
	}

	@NotNull
	public final List<ManufactureRow.AlternativeUnit> getAlternativeUnits() {
		return this.alternativeUnits;
	}

	@Nullable
	public final String getKrtId() {
		return this.krtId;
	}

	@NotNull
	public final String getUnit() {
		return this.unit;
	}

	public final double getTotalAmount() {
		return this.totalAmount;
	}

	@Override
	public boolean areContentsTheSame(@NotNull ManufactureRow other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return !Intrinsics.areEqual(this.batchName, other.batchName) ? false :
      (this.totalAmount != other.totalAmount ? false :
      (!Intrinsics.areEqual(this.unit, other.unit) ? false :
		Intrinsics.areEqual(this.alternativeUnits, other.alternativeUnits)));
	}

	@Override
	public boolean equalsItem(@NotNull ManufactureRow other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return this.batchId == other.batchId && this.itemId == other.itemId;
	}

	/**
	 * Throws Kotlin's uninitialized-property exception when setItem has not been called yet, so
	 * callers must attach the item before reading it.
	 */
	@NotNull
	public final ScannedItem getItem() {
		ScannedItem item = this.item;
		if (item != null) {
			return item;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("item");
			throw null;
		}
	}

	public final void setItem(@NotNull ScannedItem item) {
		Intrinsics.checkNotNullParameter(item, "<set-?>");
		this.item = item;
	}

	@NotNull
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VPDataViewModel(batch=");
		builder.append(this.batch);
		builder.append(", batchId=");
		builder.append(this.batchId);
		builder.append(", itemId=");
		builder.append(this.itemId);
		builder.append(", batchName=");
		builder.append(this.batchName);
		builder.append(", totalAmount=");
		builder.append(this.totalAmount);
		builder.append(", unit=");
		builder.append(this.unit);
		builder.append(", productName=");
		builder.append(this.productName);
		builder.append(", krtID=");
		builder.append(this.krtId);
		builder.append(", alternativeUnits=");
		builder.append(this.alternativeUnits);
		builder.append(')');
		return builder.toString();
	}

	/**
	 * Uses the usual 31-multiplier chain over the same fields, in the same order, as equals, with
	 * null strings contributing 0. Because item is left out, calling setItem changes neither the
	 * hash nor equality.
	 */
	public int hashCode() {
		int result = this.batch.hashCode();
		result = (result * 31 + Long.hashCode(this.batchId)) * 31 + Long.hashCode(this.itemId);
		String text = this.batchName;
		int hash;
		if (text != null) {
			hash = text.hashCode();
		} else {
			hash = 0;
		}

		result = (((result * 31 + hash) * 31 + Double.hashCode(this.totalAmount)) * 31 + this.unit.hashCode()) * 31 + this.productName.hashCode();
		text = this.krtId;
		if (text != null) {
			hash = text.hashCode();
		} else {
			hash = 0;
		}

		return (result * 31 + hash) * 31 + this.alternativeUnits.hashCode();
	}

	/**
	 * Checks fields in declaration-like order and returns at the first mismatch; any object that
	 * is not a ManufactureRow is unequal.
	 */
	public boolean equals(@Nullable Object o) {
		if (this != o) {
			if (o instanceof ManufactureRow) {
				ManufactureRow other = (ManufactureRow)o;
				if (!Intrinsics.areEqual(this.batch, other.batch)) {
					return false;
				}

				if (this.batchId != other.batchId) {
					return false;
				}

				if (this.itemId != other.itemId) {
					return false;
				}

				if (!Intrinsics.areEqual(this.batchName, other.batchName)) {
					return false;
				}

				// Boxing the doubles makes this use Double equality, so NaN equals NaN and 0.0
				// differs from -0.0, unlike the != comparison in areContentsTheSame.
				if (!Intrinsics.areEqual((Object) this.totalAmount, (Object) other.totalAmount)) {
					return false;
				}

				if (!Intrinsics.areEqual(this.unit, other.unit)) {
					return false;
				}

				if (!Intrinsics.areEqual(this.productName, other.productName)) {
					return false;
				}

				if (!Intrinsics.areEqual(this.krtId, other.krtId)) {
					return false;
				}

				if (!Intrinsics.areEqual(this.alternativeUnits, other.alternativeUnits)) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Only batchName and krtId may be null; a null for any other reference argument fails the
	 * parameter check. The alternativeUnits list reference is stored as passed, so later changes
	 * to that list show through the getter and through equality.
	 */
	public ManufactureRow(@NotNull BatchSubject batch, long batchId, long itemId, @Nullable String batchName, double totalAmount, @NotNull String unit, @NotNull String productName, @Nullable String krtId, @NotNull List<ManufactureRow.AlternativeUnit> alternativeUnits) {
		Intrinsics.checkNotNullParameter(batch, "batch");
		Intrinsics.checkNotNullParameter(unit, "unit");
		Intrinsics.checkNotNullParameter(productName, "productName");
		Intrinsics.checkNotNullParameter(alternativeUnits, "alternativeUnits");
		this.batch = batch;
		this.batchId = batchId;
		this.itemId = itemId;
		this.batchName = batchName;
		this.totalAmount = totalAmount;
		this.unit = unit;
		this.productName = productName;
		this.krtId = krtId;
		this.alternativeUnits = alternativeUnits;
	}

	/**
	 * Pairs an amount with the unit it is expressed in. Equality and the hash cover both values,
	 * and amounts are compared as boxed Doubles.
	 */
	public static final class AlternativeUnit {
		private final double amount;

		@NotNull
		private final String unit;

		@NotNull
		public final String getUnit() {
			return this.unit;
		}

		public final double getAmount() {
			return this.amount;
		}

		/**
		 * Returns the same field as getAmount.
		 */
		public final double getQuantity() {
			return this.amount;
		}

		@NotNull
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("AlternativeUnit(unit=");
			builder.append(this.unit);
			builder.append(", amount=");
			builder.append(this.amount);
			builder.append(')');
			return builder.toString();
		}

		public int hashCode() {
			return this.unit.hashCode() * 31 + Double.hashCode(this.amount);
		}

		public boolean equals(@Nullable Object o) {
			if (this != o) {
				if (o instanceof ManufactureRow.AlternativeUnit) {
					ManufactureRow.AlternativeUnit other = (ManufactureRow.AlternativeUnit)o;
					if (!Intrinsics.areEqual(this.unit, other.unit)) {
						return false;
					}

					if (!Intrinsics.areEqual((Object) this.amount, (Object) other.amount)) {
						return false;
					}
				} else {
					return false;
				}
			}

			return true;
		}

		public AlternativeUnit(@NotNull String unit, double amount) {
			Intrinsics.checkNotNullParameter(unit, "unit");
			this.unit = unit;
			this.amount = amount;
		}
	}
}
