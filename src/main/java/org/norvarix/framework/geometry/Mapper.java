/*
 * Two-way conversion between integer values: map goes forward and inverse goes back.
 */
package org.norvarix.framework.geometry;

public interface Mapper {
	int map(int index);
	int inverse(int value);
}
