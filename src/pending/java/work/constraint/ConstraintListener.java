package work.constraint;

import model.WorkSpec;

/**
 * Receives a WorkSpec together with its ConstraintViolation, met or not.
 */
public interface ConstraintListener {
    void onConstraintChanged(WorkSpec state, ConstraintViolation violation);
}
