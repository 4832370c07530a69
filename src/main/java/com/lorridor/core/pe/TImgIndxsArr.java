/*
 * Keeps a resizable int array of image indexes, stored as null when empty so that len() reports
 * zero. setLen is where the array is allocated, resized or dropped. add, insertValue, delete and
 * _copy all go through it before shifting or writing items with System.arraycopy.
 */
package com.lorridor.core.pe;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;

public class TImgIndxsArr extends TObject {
	/**
	 * Null exactly when the length is zero; setLen(0), a size of 0 and Destroy all leave it null.
	 */
	private int[]	data;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		data = null;
	}

	public TImgIndxsArr() {
		_init();
	}

	public void _copy(TImgIndxsArr _origin) {
		setLen(_origin.len());
		if (_origin.data != null)
			System.arraycopy(_origin.data, 0, data, 0, data.length);
	}

	public Object _clone() {
		TImgIndxsArr dest = new TImgIndxsArr();
		dest._copy(this);
		return dest;
	}

	public TImgIndxsArr(int size) {
		_init();
		if (size == 0)
			data = null;
		else
			data = new int[size];
	}

	@Override
	public void Destroy() {
		setLen(0);
		super.Destroy();
	}

	/**
	 * No bounds check of its own, so an index at or past len() fails with an exception from the
	 * array access.
	 */
	public int getImageIndex(int index) {
		return data[index];
	}

	public void setImageIndex(int index, int value) {
		data[index] = value;
	}

	/**
	 * Overwrites this array's first items with the source's and keeps this length. If the source
	 * is shorter, the assertion reports it and only the source's length is copied; a length of 4
	 * and a source of length 2 copy items 0 and 1.
	 */
	public void copyFrom(TImgIndxsArr s) {
		int ii;
		int m = len();
		DelphiSystem.Assert(s.len() >= m, "TImgIndxsArr.copyFrom");
		if (s.len() < m)
			m = s.len();
		for (ii = 0; ii < m; ii++)
			data[ii] = s.data[ii];
	}

	/**
	 * Shifts the later items down by one and shortens the array by one. For example, [1,2,3] after
	 * delete(0) becomes [2,3].
	 */
	public void delete(int index) {
		int aLen = len();
		DelphiSystem.Assert(index < aLen, "TImgIndxsArr.delete: Ind < len");
		// When the index is not below the length, nothing is shifted or removed.
		if (index < aLen) {
			System.arraycopy(data, index + 1, data, index, aLen - index - 1);
			setLen(aLen - 1);
		}
	}

	/**
	 * Use lowercase version instead !
	 * 
	 * @param Ind
	 */
	@Deprecated()
	public void Delete(int Ind) {
		delete(Ind);
	}

	public void add(int Value) {
		int DInd = len();
		setLen(DInd + 1);
		setImageIndex(DInd, Value);
	}

	/**
	 * Grows the array by one and shifts items right by one. For example, [1,2,3] after
	 * insertValue(0,9) becomes [9,1,2,3].
	 */
	public void insertValue(int index, int value) {
		setLen(len() + 1);
		// After growing, len() is one larger, so len() - index - 1 items from index onward move
		// one step right.
		System.arraycopy(data, index, data, index + 1, len() - index - 1);
		setImageIndex(index, value);
	}

	/**
	 * Moves one item to a new position and shifts the items between by one. For example, [a,b,c,d]
	 * with move(0,2) saves a, shifts b and c left to get [b,c,c,d], then writes a to get
	 * [b,c,a,d]; move(3,1) gives [a,d,b,c].
	 */
	public void move(int srcIndex, int dstIndex) {
		if (srcIndex == dstIndex)
			return;
		assert (srcIndex < len() && dstIndex < len());
		int value = data[srcIndex];
		if (srcIndex < dstIndex)
			System.arraycopy(data, srcIndex + 1, data, srcIndex, dstIndex - srcIndex);
		else
			System.arraycopy(data, dstIndex, data, dstIndex + 1, srcIndex - dstIndex);
		data[dstIndex] = value;
	}

	/**
	 * @return number of element in the array
	 */
	public int len() {
		return data == null ? 0 : data.length;
	}

	public void setLen(int NewLen) {
		if (NewLen == 0) {
			data = null;
			return;
		}
		if (data == null)
			data = new int[NewLen];
		else
			data = Utils_Array.resizeArray(data, NewLen);
	}

	/**
	 * Prints the items comma-separated inside brackets, for example [1,2,3], and prints [] when
	 * empty.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("[");
		if (data != null) {
			boolean addComma = false;
			for (int val : data) {
				if (addComma)
					result.append(",");
				result.append(String.valueOf(val));
				addComma = true;
			}
		}
		result.append("]");
		return result.toString();
	}

}
