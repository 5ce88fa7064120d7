/*
 * Callback contract that receives a work spec together with its current constraint outcome.
 */
package work.constraint;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintListener {
    void onConstraintChanged(WorkSpec workSpec, ConstraintViolation violation);
}
