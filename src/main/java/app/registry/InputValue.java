/*
 * Immutable triple of int values (title, hint and empty-input message) that InputValueContract
 * passes on to DialogInputValueActivity. equals and hashCode use all three fields.
 */
package app.registry;

public final class InputValue {
   private final int title;
   private final int hint;
   private final int emptyMsg;

   public InputValue(int title, int hint, int emptyMsg) {
      this.title = title;
      this.hint = hint;
      this.emptyMsg = emptyMsg;
   }

   public final int getTitle() {
      return this.title;
   }

   public final int getHint() {
      return this.hint;
   }

   public final int getEmptyMsg() {
      return this.emptyMsg;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InputValue)) {
         return false;
      } else {
         InputValue that = (InputValue)other;
         if (this.title != that.title) {
            return false;
         } else if (this.hint != that.hint) {
            return false;
         } else {
            return this.emptyMsg == that.emptyMsg;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combined with the usual 31 multiplier; e.g. (1, 2, 3) gives (1*31+2)*31+3 = 1026. Equal
      // values always hash alike, since equals compares the same three fields.
      int result = this.title;
      result = result * 31 + this.hint;
      result = result * 31 + this.emptyMsg;
      return result;
   }

   @Override
   public String toString() {
      return "InputValueInput(title=" + this.title + ", hint=" + this.hint + ", emptyMsg=" + this.emptyMsg + ")";
   }
}
