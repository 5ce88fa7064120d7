/*
 * Interface with two TaskSpec predicates and a factory turning Conditions into a StateStream.
 */
package app.filter;

import conditions.Conditions;
import flows.StateStream;
import specs.TaskSpec;

public interface ResultFilter {
    boolean accepts(TaskSpec spec);

    StateStream createResult(Conditions conditions);

    boolean rejects(TaskSpec spec);
}
