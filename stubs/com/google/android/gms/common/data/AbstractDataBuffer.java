// Stand-in for Google Play Services (a sign-in service that is not part of this project): the
// items of a loaded result, in order; release lets them go.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {
	private final List<T> items;

	protected AbstractDataBuffer(List<T> items) {
		this.items = new ArrayList<>(items);
	}

	public int getCount() {
		return items.size();
	}

	public T get(int position) {
		return items.get(position);
	}

	public void release() {
		items.clear();
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
