/*
 * Models the result of a constraint check as one of two outcomes: a shared singleton when every
 * constraint holds, or a value object that carries an integer reason when they do not.
 */
package work.constraint;

public abstract class ConstraintViolation {

    public static final class AllConstraintsMet extends ConstraintViolation {
        /**
         * Single shared instance; since this class declares no equals, comparisons against it work
         * by identity.
         */
        public static final AllConstraintsMet INSTANCE = new AllConstraintsMet();
    }

    public static final class ConstraintsNotMet extends ConstraintViolation {
        public final int reason;

        public ConstraintsNotMet(int reason) {
            this.reason = reason;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConstraintsNotMet)) {
                return false;
            }
            // Equality and hash depend only on the reason, so two separately built violations with
            // the same reason are interchangeable as map keys.
            return this.reason == ((ConstraintsNotMet) obj).reason;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.reason);
        }

        @Override
        public final String toString() {
            return new StringBuilder("ConstraintsNotMet(reason=").append(this.reason).append(')').toString();
        }
    }
}
