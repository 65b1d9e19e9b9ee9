package com.quararen.refresh;

/**
 * Marks a View that a {@link SmartRecyclerView} shows in place of its items when it has none.
 */
public interface IEmptyView {
}
