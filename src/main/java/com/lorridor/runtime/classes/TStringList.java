package com.lorridor.runtime.classes;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class TStringList extends TPersistent implements Iterable<String> {
	@NonNull private static final String CRLF="\r\n";
	public static String platformEOL=System.getProperty("line.separator");

	@NonNull public static String extractName(@NonNull final String namedValue) {
		int pos = namedValue.indexOf(NAME_VALUE_SEPARATOR);
		if (pos < 0) 
			return "";
		else 
			return namedValue.substring(0, pos);
	}
	
	@NonNull static String extractNameWithSeparator(@NonNull final String namedValue) {
		final int pos = namedValue.indexOf(NAME_VALUE_SEPARATOR);
		if (pos < 0)
			return "";
		else
			return namedValue.substring(0, pos+1);
	}
	
	@NonNull public static String extractValue(@NonNull final String namedValue) {
		final int pos = namedValue.indexOf(NAME_VALUE_SEPARATOR);
		if (pos < 0)
			return "";
		else
			return namedValue.substring(pos+1);
	}
	
	public static final char NAME_VALUE_SEPARATOR = '=';
	
	private enum CompareMode {
		LOCALE_CASE_INSENSITIVE {
			public final int compareStrings(final String s1, final String s2) {
				// Both strings are upper-cased before the locale collator compares them so that
				// case does not affect order.
				return Collator.getInstance().compare(s1.toUpperCase(), s2.toUpperCase());
			}
			// The locale modes come only from the case sensitivity constructor, so they have no
			// compare mode code.
			@Override public int getTEnglishStringListCompareMode() { throw new UnsupportedOperationException("TEnglishStringList compare mode is not a property of this list (e.g. this object was constructed as TStringList)"); }
			@Override public boolean getCaseSensitivity() { return false; };
		},
		LOCALE_CASE_SENSITIVE {
			public final int compareStrings(final String s1, final String s2) { return Collator.getInstance().compare(s1, s2); };
			@Override public int getTEnglishStringListCompareMode() { throw new UnsupportedOperationException("TEnglishStringList compare mode is not a property of this list (e.g. this object was constructed as TStringList)"); }
			@Override public boolean getCaseSensitivity() { return true; }
		},
		NON_LOCALE_CASE_INSENSITIVE_HASH {
			public final int compareStrings(final String s1, final String s2) { return s1.compareToIgnoreCase(s2); };
			@Override public int getTEnglishStringListCompareMode() { return 1; }
			@Override public boolean getCaseSensitivity() { return false; }
		},
		NON_LOCALE_CASE_INSENSITIVE {
			public final int compareStrings(final String s1, final String s2) { return s1.compareToIgnoreCase(s2); };
			@Override public int getTEnglishStringListCompareMode() { return 0; }
			@Override public boolean getCaseSensitivity() { return false; }
		},
		NON_LOCALE_CASE_SENSITIVE {
			public final int compareStrings(final String s1, final String s2) { return s1.compareTo(s2); };
			@Override public int getTEnglishStringListCompareMode() { return 2; }
			@Override public boolean getCaseSensitivity() { return true; }
		},
		NUMBERS {
			public final int compareStrings(final String s1, final String s2) { 
				double val1 = strToDouble(s1);
				double val2 = strToDouble(s2);
				return Double.compare(val1, val2); 
			}
			@Override public int getTEnglishStringListCompareMode() { return 3; }
			// NUMBERS compares values, not text, so it has no case sensitivity.
			@Override public boolean getCaseSensitivity() { throw new UnsupportedOperationException("Case sensitivity is not a property of this list (e.g. this object was constructed as TEnglishString)"); }
			private double strToDouble(final String s) {
				int i;
				// The leading run of digits and dots is parsed, so "12abc" counts as 12 and a
				// string with no leading digit counts as 0; a run such as "1.2.3" makes
				// parseDouble throw.
				for(i=0; i<s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i)=='.'); i++);
				if (i==0)  
					return 0;
				else
					return Double.parseDouble(s.substring(0, i)); 
			}
		};
		
		public abstract int compareStrings(final String s1, final String s2);
		public abstract int getTEnglishStringListCompareMode();
		public abstract boolean getCaseSensitivity();
		
		/**
		 * Codes 0..3 map to the non-locale modes; any other code is rejected.
		 */
		public static CompareMode fromTEnglishStringListCompareMode(int englishStringListCompareMode) {
			switch (englishStringListCompareMode) {
			case 0: return NON_LOCALE_CASE_INSENSITIVE; 
			case 1: return NON_LOCALE_CASE_INSENSITIVE_HASH;
			case 2: return NON_LOCALE_CASE_SENSITIVE; 
			case 3: return NUMBERS;
			default: throw new IllegalArgumentException("Unsupported TEnglishStringList compare mode code"); 
			}
		}
		
		public static CompareMode fromTStringListCaseSensitivity(boolean tStringListCaseSensitivity) {
			if (tStringListCaseSensitivity) {
				return LOCALE_CASE_SENSITIVE; 
			} else {
				return LOCALE_CASE_INSENSITIVE;
			}
		}
	}
	
	CompareMode compareMode;
	
	/** The items in the string list. */
	@NonNull ArrayList<String> items = new ArrayList<String>();
	/** If this array is not null, then its length is equal to the length of the item list and defines values of objects attached to items. */
	private ArrayList<Object> objects= null;
	/** True if the string list is kept sorted; positional modifications are rejected in this case with runtime exceptions. */
	private boolean sorted = false;
	/** Flag true if anything changed and we should raise a changed sign. */
	private boolean anyChange;
	private int changeNotificationNesting = 0;
	private ArrayList<ITStringListEventsListener> listeners;
	private Map<String, Integer> itemsHash = null;
	@NonNull private final Comparator<String> itemStringComparator = new Comparator<String>() {
		@Override public int compare(final String arg0, final String arg1) {
			return compareMode.compareStrings(arg0, arg1);
		}
	};
	@NonNull private static final Integer ONE = new Integer(1);
	private StringPool stringPool;
	private char delimiter = ',';
	private char quoteChar = '"';
	private static final char spaceDelimiter = ' ';
	public Classes.TDuplicates duplicates = Classes.TDuplicates.dupIgnore;
	
	/** Lazily created comparator of item names, see getItemNameComparator. */
	private Comparator<String> itemNameComparator = null;
	/** Returns the comparator that compares items by their names only. */
	protected Comparator<String> getItemNameComparator() {
		// Double-checked lazy creation; the field is not volatile, so the unlocked first check may
		// still see null and then take the lock.
		if (itemNameComparator != null) 
			return itemNameComparator;
		else
			synchronized(this) {
				if (itemNameComparator == null) {
					itemNameComparator = new Comparator<String>() {
						@Override public int compare(final String arg0, final String arg1) {
							assert arg0 != null && arg1 != null;
							// Comparing names with the separator included orders items by name
							// only, so "a=2" and "a=1" compare equal.
							return compareMode.compareStrings(extractNameWithSeparator(arg0), extractNameWithSeparator(arg1));
						}
					};
				}
			}
		return itemNameComparator;
	}

	public TStringList() {
		super();
		compareMode = CompareMode.fromTStringListCaseSensitivity(false);
		// The default constructor falls back to CRLF when the system line separator is missing.
		if (platformEOL == null) platformEOL = CRLF;
	}
	
	/**
	 * @param englishStringListCompareMode - TEnglishStringList compare mode code (0..3)
	 */
	public TStringList(int englishStringListCompareMode) {
		super();
		compareMode = CompareMode.fromTEnglishStringListCompareMode(englishStringListCompareMode);
	}

	/** Adds the specified string to the list. */
	public int add(@NonNull final String s) {
		return addObject(s, null);
	}

	public int addIntVal(@NonNull final String s, int val) {
		// Zero is stored as no object; getIntVal returns 0 for a missing or non-Integer object, so
		// both read back as 0.
		if (val == 0)
			return addObject(s, null);
		else
			return addObject(s, val);
	}

	/** Registers a listener for list events. A listener that is already registered is not added again. */
	public synchronized void addListener(final ITStringListEventsListener listener) {
		if (listeners == null) 
			listeners = new ArrayList<ITStringListEventsListener>(0);
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/** Returns a copy of the list of ITStringListEventListeners registered for events from this list. */
	@SuppressWarnings("unchecked") 
	@NonNull public List<ITStringListEventsListener> getListeners() {
		if (listeners == null)
			return new ArrayList<ITStringListEventsListener>(0);
		else
			synchronized(this) {
				// The copy is taken under the lock so a concurrent add or remove cannot change the
				// list while it is cloned.
				return (List<ITStringListEventsListener>) listeners.clone(); 
			}
	}

	/** Creates and initializes an internal array of objects. If an internal object arr is
	 * already initialized then it does nothing. */
	private void createObjectList() {
		// Objects are created only when first needed and then filled with nulls so that their size
		// equals the item count.
		if (objects == null) {
			objects = new ArrayList<Object>(items.size());
			for(int i=0;i<items.size();i++) 
				objects.add(null);
		}
	}
	
	private void addItemToHash(String i) {
		// The hash maps each string to its occurrence count so that deleting one of several equal
		// strings keeps the key.
		Integer itemHashCount = itemsHash.get(i);
		if (itemHashCount == null) 
			itemsHash.put(i, ONE);
		else
			itemsHash.put(i, new Integer(itemHashCount.intValue() + 1));
	}

	private void delItemFromHash(String i) {
		Integer itemHashCount = itemsHash.get(i);
		// Assumes the string is in the hash; a missing key fails with a NullPointerException on
		// unboxing.
		if (itemHashCount.intValue()==1) 
			itemsHash.remove(i);
		else
			itemsHash.put(i, new Integer(itemHashCount.intValue() - 1));
	}

	/** Inserts the specified string to the list. If necessary and specified then also inserts object associated with the specified string, e.g. specified object. 
	 * @param s - must not be null
	 * @param object - object which will be attached to the inserted string, null if no object should be specified. A reference to the specified object is stored
	 * 			in an internal table.
	 */
	public int addObject(@NonNull final String s, final Object object) {
		int insertionPosition;
		
		assert s != null;
		
		if (object != null) createObjectList();
		
		if (sorted) {
			int itemIndex = find_Java(s);
			//Item has been found, handle duplicates here
			if (itemIndex >= 0) {
				switch (duplicates) {
				case dupAccept:
					insertionPosition=itemIndex;
					startChanging();
					try {
						if (stringPool != null)
							items.add(itemIndex, stringPool.internInstance(s));
						else
							items.add(itemIndex, s);
						if (objects != null) 
							objects.add(itemIndex, object);
						if (itemsHash != null) addItemToHash(s);
						setChanged();
					} finally {
						finishChange();
					}
				// dupAccept has no break and falls through into dupIgnore, so both end with return
				// itemIndex; with dupAccept the new string is placed before the first equal item.
				case dupIgnore:
					//In this case do nothing
					break;
				case dupError:
					throw new IllegalArgumentException(
					"Duplication error when inserting a string: " + s);
				default:
					break;
				}
				
				return itemIndex;
			}
			//If itemIndex<0 then we have to add item in the right place, 
			//not at the end of the list as we do in the 'else' part of the 'if' statement
			else {
				// A negative binary search result encodes the insertion point as -(point)-1; for
				// example -3 means insert at index 2.
				insertionPosition = -itemIndex-1;
				startChanging();
				try {
					// Unlike the other add paths, this one stores s as given, without passing it
					// through the string pool.
					items.add(insertionPosition, s);
					if (objects != null)
						objects.add(insertionPosition, object);
					if (itemsHash != null) addItemToHash(s);
					setChanged();
				} finally {
					finishChange();
				}
				return insertionPosition;
			}
		//Unsorted list so that we simply append item at the end of the list
		//of this and it is not a problem whether this list contains duplicates
		} else {
			insertionPosition=items.size();
			startChanging();
			try {
				if (stringPool != null) 
					items.add(stringPool.internInstance(s));
				else
					items.add(s);
				if (objects != null)
					objects.add(object);
				if (itemsHash != null) addItemToHash(s);
				setChanged();
			} finally {
				finishChange();
			}
			return insertionPosition;
		}
	}
	
	/** Appends all strings and objects from the specified string list `src` to the current list. */
	public void addStrings(TStringList src) {
		startChanging();
		try {
			int cnt = src.count();
			for (int i=0; i<cnt; i++) {
				addObject(src.get(i), src.getObject(i));
			}
		} finally {
			finishChange();
		}
	}

	public void addAll(@NonNull Collection<String> list) {
		startChanging();
		try {
			for (String item : list) if (item != null) addObject(item, null);
		} finally {
			finishChange();
		}
	}
	
	/** If the specified array contains null object then it is not added. */
	public void addAll(@NonNull String[] array) {
		startChanging();
		try {
			for (String item : array) if (item != null) addObject(item, null);
		} finally {
			finishChange();
		}
	}

	/** 
	 * @param s must not be null.
	 * Appends the specified string to the list. */
	public void append(@NonNull final String s) {
		addObject(s, null);
	}

	/** Appends the specified StringBuffer object, converting it into string. 
	 * @deprecated Use {@link #append(String)} instead.
	 * */
	@Deprecated public void append(@NonNull final StringBuffer s) {
		addObject(UtilsText.safeToString(s), null);
	}

	/** Clears the content of the list and replaces it with the content of the specified string list. Also assigns the
	 * char delimiter and quote char. Also assigns item objects.*/
	@SuppressWarnings("static-access")
	@Override public void assign(TPersistent _source) {
		if (_source instanceof TStringList)  {
			TStringList source = (TStringList) _source;
			startChanging();
			try {
				clear();
				quoteChar = source.quoteChar;
				delimiter = source.delimiter;
				addStrings(source);
			} finally {
				finishChange(); //this will trigger list changed notification if this list changed
			}
		} else {
			super.assign(_source);
		}
	}

	public void assignIntVal(int index, int val) {
		putObject(index, new Integer(val));
	}

	/* Binary search returning the index of a matching item or the encoded insertion position;
	 * if duplicates are accepted, it steps back to the first matching item. */
	private int binarySearchFirstOccurrence(String srchItem, Comparator<String> comparator) {
		int itemIndexOrInsertPosition = Collections.binarySearch(items, srchItem, comparator);						
		// The step back is only done for a non-negative result; a negative result is an encoded
		// insertion point and is returned as it is.
		if (duplicates==Classes.TDuplicates.dupAccept) {
			// Collections.binarySearch may land on any one of several equal items, so with
			// dupAccept the index steps back to the first of them; with other modes equal items
			// are not expected.
			while(itemIndexOrInsertPosition > 0 && compareMode.compareStrings(srchItem, items.get(itemIndexOrInsertPosition-1))==0) 
				itemIndexOrInsertPosition--;
		}
		return itemIndexOrInsertPosition;
	}

	/** Clears the all data in the container. */
	public void clear() {
		startChanging();
		try {
			if (!items.isEmpty()) {
				items.clear();
				// Clearing drops objects and the hash entirely; they are recreated on demand.
				objects = null;
				itemsHash = null;
				setChanged();
			}
		} finally {
			finishChange();
		}
	}

	public int compareStrings(String s1, String s2) {
		return compareMode.compareStrings(s1, s2);
	}

	/** Returns the number of strings in the list. */	
	public int count() {
		return items.size();
	}

	/** Deletes the specified by the `index` element from the container. */
	public void delete(final int index) {
		startChanging();
		try {
			if (itemsHash != null) 
				delItemFromHash(items.get(index));
			items.remove(index);
			if (objects != null) 
				objects.remove(index);
			setChanged();
		} finally {
			finishChange();
		}
	}

	public boolean remove(String value) {
		int index = indexOf(value);
		if (index >= 0) {
			delete(index);
			return true;
		} else {
			return false;
		}
	}

	/** Compares the contents of this container with the content of another. Returns true,
	 * if the two string containers are equal, that is, if the have the same number of items
	 * and all the corresponding strings throughout the two containers are equal according to equals().  */
	public boolean equals(TStringList strings) {
		boolean result=true;
		final int thisCount = items.size();
		// Strings are compared with equals, regardless of compare mode; objects are not compared.
		if (thisCount != strings.items.size()) {
			result=false;
		} else {
			for(int i=0; i < thisCount; i++) {
				result = items.get(i).equals(strings.items.get(i));
				if (!result) {
					break;
				}
			}
		}
 
		return result;
	}

	/** Exchanges the contents of the string pointed by `index1` and `index2`. */
	public void exchange(final int index1, final int index2) {
		// The early return for equal indexes still runs finishChange in the finally block, keeping
		// the nesting count balanced.
		startChanging();
		try {
			if (index1 == index2)
				return;
			else {
				Collections.swap(items, index1, index2);
				if (objects != null) 
					Collections.swap(objects, index1, index2);
				setChanged();
			}
		} finally {
			finishChange();
		}
	}

	/** Finds the specified string in the list using the compare mode and returns its index. 
	 * A sorted list is searched by binary search, an unsorted one from the end; -1 is returned if not found in an unsorted list. */
	public final int find_Java(String s) {
		if (sorted) {
			return binarySearchFirstOccurrence(s, itemStringComparator);
		} else {
			// An unsorted list is searched from the end, so the last match is returned, unlike
			// indexOf.
			for (int i = items.size()-1; i>=0; i--) {
				int result = compareMode.compareStrings(s, items.get(i));
				if (result == 0) {
					return i;
				}
			}
			return -1;
		}
	}
	
	public int findName(String srchName) { return indexOfName(srchName); }

	/** Returns the index of the first item starting with the specified prefix, or -1. */
	public int findPrefix_Java(String searchedPrefix) {
		int prefixLength = searchedPrefix.length();
		int size = items.size();
		for(int i=0; i<size; i++) {
			String itemStr = items.get(i);
			// Compares only the item's first prefixLength characters using the compare mode, so
			// case sensitivity follows the mode.
			if (itemStr.length() >= prefixLength	
				&& (compareMode.compareStrings(itemStr.substring(0, prefixLength), searchedPrefix) == 0))
				return i;
		}
		return -1;
	}

	/** Called internally when a sequence of item modifications has been ended. */
	final void finishChange() {
		// Listeners are told only when the outermost change ends and something actually changed;
		// startChanging and finishChange must always be paired, which is why callers use
		// try/finally.
		changeNotificationNesting--;
		if ((changeNotificationNesting == 0) && anyChange && (listeners != null)) {
			for (ITStringListEventsListener listener : listeners)
				listener.changed();
		}
	}

	/** Returns the element pointed by `elementNumber`. */	
	@NonNull public String get(final int elementNumber) {
		return items.get(elementNumber);
	}

	/**
	 * Indicates whether the comparison of strings is case sensitive. If False (the default), the comparison is not case sensitive. 
	 */
	public boolean getCaseSensitive() {
		return compareMode.getCaseSensitivity();
	}

	@NonNull public String getCommaText() {
		return (new DelimitedTextFormatter(',', '"')).getDelimitedText();
	}
	
	@Override public String toString() {
		return "[" + getCommaText() + "]";
	}

	/** Returns the TEnglishStringList compare mode code of this list. */
	public int getCompareMode() {
		return compareMode.getTEnglishStringListCompareMode();
	}

	/** Returns the number of strings in the list.
	 * @see #count() */
	public int getCount() {
		return items.size();
	}

	public String getDelimitedText() {
		return (new DelimitedTextFormatter(delimiter, quoteChar)).getDelimitedText();
	}

	/** Returns the delimiter character. */
	public char getDelimiter() {
		return delimiter;
	}

	public Classes.TDuplicates getDuplicates() {
		return duplicates;
	}

	public TStringsEnumerator getEnumerator() {
		return new TStringsEnumerator(items);
	}
	
	public int getIntVal(int i) {
		Object o = getObject(i);
		if (o instanceof Integer)
			return ((Integer)o).intValue();
		else
			return 0;
	}

	
	@NonNull public List<String> getItems() {
		if (items == null || items.size() == 0) 
			return new ArrayList<String>();
		else
			return ((List<String>)items.clone());
	}

	/** Returns name found at specified 0-based index (row). If the line is empty or without equal name separator, then empty string is returned. */
	@NonNull public String getName(final int index) { return extractName(items.get(index)); }

	public Object getObject(final int index) {
		if (objects == null)
			return null;
		else
			return objects.get(index);
	}

	public char getQuoteChar() {
		return quoteChar;
	}

	/** Retrieves whether the list is kept sorted. Existing lists are sorted first on assignment of True to this property. */
	public boolean getSorted() {
		return sorted;
	}

	/** Same as {@link #getTextStr()} */
	@Deprecated public String getText() { return getTextStr(); }

	/** The returned string consists of a concatenation of all strings in the list.
	 * Each string is followed by the platform line separator. */
	@NonNull public String getTextStr() {
		try {
			StringWriter textStringWriter = new StringWriter();
			try {
				write(textStringWriter);
				return UtilsText.safeToString(textStringWriter);
			} finally {
				textStringWriter.close();
			}
		} catch (IOException e) { throw new RuntimeException("Error writing string list into string writer.", e); }
	}

	/** Returns content of the list as an array of strings. */ 
	@NonNull public String[] toArray() {
		return items.toArray(new String[0]);
	}

	@NonNull public String getValue(final int itemIndex) {
		@NonNull String namedValue = items.get(itemIndex);
		final int pos = namedValue.indexOf(NAME_VALUE_SEPARATOR);
		if (pos < 0)
			return "";
		else
			return namedValue.substring(pos+1);
	}

	@NonNull public String getValue(@NonNull final String srchName) {
		final int itemIndex = indexOfName(srchName);
		if (itemIndex != -1)			
			return getValue(itemIndex);
		else 
			return "";
	}

	/** Throws IndexOutOfBoundsException if there is no string at the specified index. */
	private void checkItemIndex(final int itemIndex) { 
		if (itemIndex < 0 || itemIndex >= items.size())
			throw new IndexOutOfBoundsException("Index out of bounds (0.." + String.valueOf(itemIndex) + ")");
	}

	/**	Retrieves the index for a specified string.*/
	public int indexOf(final String s) {
		if (sorted==false) {
			int i = 0;
			int size = items.size();
			while(i<size) {
				if (compareMode.compareStrings(items.get(i), s)==0)
					return i;
				i++;
			}
			return -1;
		} else {
			int pos = binarySearchFirstOccurrence(s, itemStringComparator);
			if (pos>=0)
				return pos;
			else
				return -1;
		}
	}

	/** Returns true if the list contains the specified string. A sorted list is searched by binary search,
	 * a case sensitive list uses an item hash that is created on demand, otherwise the list is searched sequentially. */
	public boolean contains(final String s) {
		// In a sorted list the hash is used only if some other path built it; a sorted list never
		// builds it here.
		if (sorted==true) {
			if (itemsHash == null) {
				if (indexOf(s)>=0)
					return true;
				else
					return false;
			} else {
				// The hash holds exact strings, so it answers only for a case sensitive compare
				// mode; otherwise every item is compared.
				if (getCaseSensitive() == true) {
					return itemsHash.containsKey(s);
				} else {
					TStringsEnumerator se = getEnumerator();
					while(se.moveNext()) 
						if (compareMode.compareStrings(s, se.getCurrent())==0) 
							return true;
					return false;
				}
			}
		} else {
			if (compareMode != CompareMode.NUMBERS && getCaseSensitive() == true) {
				// The hash counts how many times each exact string occurs; it is built once here
				// and later kept up to date by add, insert, put, delete and setValue.
				if (itemsHash == null) {
					//Create item hash
					itemsHash = new HashMap<String,Integer>();
					TStringsEnumerator se = getEnumerator();
					while(se.moveNext()) {
						addItemToHash(se.getCurrent());
					}
				}
				return itemsHash.containsKey(s);
			} else {
				TStringsEnumerator se = getEnumerator();
				while(se.moveNext()) 
					if (compareMode.compareStrings(s, se.getCurrent())==0) 
						return true;
				return false;
			}
		}
	}

	/** Returns the first position where the specified integer value is attached to the string in the stringlist.
	 * If the value is not found "-1" is returned. */
	public int indexOfIntVal(final int val) {
		// Value 0 matches any item without an attached object, which is how addIntVal stores a
		// zero.
		if (val == 0) {
			int size = items.size();
			for(int i=0; i<size; i++) {
				if (getObject(i) == null)
					return i;
			}
			return -1;
		} else if (objects == null)
			return -1;
		else {
			Integer srchIntObject = new Integer(val);
			int size = items.size();
			for(int i=0; i<size; i++) {
				Object obj = objects.get(i);
				if ((obj != null) && obj.equals(srchIntObject)) 
					return i;
			}
			return -1;
		}
	}

	/** Returns the index of the first item that has a particular name. If name is not found, then
	 * it returns -1. Name is searched in a case-sensitive or case-insensitive manner, depending on
	 * the value of the {@link #getCaseSensitive()} property. */
	public int indexOfName(String srchName) {
		if (sorted==false) {
			int size = items.size();
			for(int i=0; i<size; i++) { 
				if (compareMode.compareStrings(srchName, getName(i)) == 0) 
					return i;
			}
			return -1;
		} else {
			// The separator is appended to the searched name because the name comparator compares
			// the text up to and including the separator; an item without a separator compares as
			// an empty string.
			int srchItemPos = binarySearchFirstOccurrence(new StringBuilder(String.valueOf(srchName)).append(NAME_VALUE_SEPARATOR).toString(), getItemNameComparator()); 
			if (srchItemPos>=0) 
				return srchItemPos; 
			else 
				return -1;
		}
	}

	/** Finds the position of the first item whose attached object is the specified object (compared by identity), or -1. */
	public int indexOfObject(final Object object) {
		int size = items.size();
		for(int i=0; i<size; i++) {
			if (getObject(i) == object)
				return i;
		}
		return -1;
	}

	/** Insert a string in the list at the specified position. */
	public void insert(final int index, final String s) {
		insertObject(index, s, null);
	}

	/**
	 * Inserts a new string with the integer value `val` attached as an object at the specified position.
	 */
	public void insertIntVal(int index, String s, int val) {
		insertObject(index, s, new Integer(val));
	}

	/**
	 * Inserts a new string and the constant or object associated with it at the specified (by `index`) position in the item arr.
	 * This method is not allowed for a sorted list.
	 */
	public void insertObject(final int index, final String s, final Object object) {
		// Inserting at a chosen position could break the order of a sorted list, so it is
		// rejected.
		if (sorted) throw new UnsupportedOperationException("Insert operation performed on sorted list");
		assert s != null;
		if (object != null) createObjectList();
		startChanging();
		try {
			if (stringPool != null)
				items.add(index, stringPool.internInstance(s));
			else
				items.add(index, s);
			if (objects != null)
				objects.add(index, object);
			if (itemsHash != null) addItemToHash(s);
			setChanged();
		} finally {
			finishChange();
		}
	}
	
	/** Loads the strings from a specified file.
	 * @param winFileName - file name in W*ndows format (separetor \ instead of /) */
	public void loadFromFile(@NonNull final String winFileName) {
		String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
		try {
			Reader textFileReader = new FileReader(javaFileName);
			try {
				read(textFileReader);
			} finally {
				textFileReader.close();
			}
		} catch (IOException e) { throw new RuntimeException("Error reading string list from \"" + javaFileName +"\"", e); }
	}
	
	public void loadFromStream(InputStream inputStream) throws IOException {
		read(new InputStreamReader(inputStream));
	}

	/** Moves the item at the specified (by `currIndex`) index to the location specified by the index `newIndex` in the string list. */
	public void move(final int currIndex, final int newIndex) {
		if (sorted) throw new UnsupportedOperationException("Move operation performed on sorted list");
		checkItemIndex(newIndex);
		if ( currIndex != newIndex ) {
			startChanging();
			try {
				// Removing first and inserting at newIndex puts the item at newIndex in the final
				// list; newIndex is checked against the size before removal, and currIndex is
				// checked by the list itself.
				items.add(newIndex, items.remove(currIndex));
				if (objects != null) objects.add(newIndex, objects.remove(currIndex));
				setChanged();
			} finally {
				finishChange();
			}
		}
	}

	/** Replaces a string in the list with the specified one. */
	public void put(final int index, final String s) {
		assert s != null;
		// A sorted list rejects in-place replacement because the new string could break the order.
		if (sorted) throw new UnsupportedOperationException("Move operation performed on sorted list");
		startChanging();
		try {
			if (itemsHash != null) delItemFromHash(items.get(index));
			if (stringPool != null)
				items.set(index, stringPool.internInstance(s));
			else
				items.set(index, s);
			if (itemsHash != null) addItemToHash(s);
			setChanged();
		} finally {
			finishChange();
		}
	}

	/** Assigns an object value to the specified string. This method should be called for 
	 * the changing of objects associated with particular element (not the creating).
	 * @see TStringList#addObject(String, Object) */
	public void putObject(final int index, final Object object) {
		if (objects == null) {
			// Storing null while there are no objects changes nothing, so the list of objects is
			// not created.
			if (object == null)	return;
			else createObjectList();
		}
		startChanging();
		try {
			objects.set(index, object);
			setChanged();
		} finally {
			finishChange();
		}
	}

	private void read(Reader reader) throws IOException {
		BufferedReader lineBufferedReader = new BufferedReader(reader);
		try {
			startChanging();
			try {
				clear();
				String nextLine;
				// readLine splits on LF, CR or CRLF and drops the terminators; a trailing line
				// break adds no empty item.
				while ((nextLine = lineBufferedReader.readLine()) != null) 
					this.addObject(nextLine, null);
			} finally {
				finishChange(); 
			}
		} finally {
			lineBufferedReader.close();
		}
	}

	/** Removes a listener that was registered with AddListener.
	 * <p>
	 * If a listener has not been previously registered, then calling this method has no effect. */
	public synchronized void removeListener(ITStringListEventsListener listener) {
		if (listeners == null) return;
		listeners.remove(listener);
	}

	/** Saves the strings to a specified file.
	 * @param winFileName - file name in W*ndows format (separetor \ instead of /) */
	public void saveToFile(@NonNull final String winFileName) {
		String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
		try {
			Writer textFileWriter = new FileWriter(javaFileName);
			try {
				write(textFileWriter);
			} finally {
				textFileWriter.close();
			}
		} catch (IOException e) { throw new RuntimeException("Error writing string list to \"" + javaFileName +"\"", e); }
	}

	/** Specifies the number of strings that will be reserved in memory for holding strings as a dynamic
	 * string array.
	 * If capacity is less than count (the current number of strings in the list), the list is truncated to capacity. */
	public void setCapacity(final int newCapacity) {
		if (newCapacity < items.size()) {
			// Shrinking below count removes items from the end together with their objects,
			// without change notification.
			items.subList(newCapacity, items.size()).clear();
			if (objects != null) objects.subList(newCapacity, objects.size()).clear();
			// Dropping the hash avoids stale counts for the removed items; contains() rebuilds it
			// when needed.
			itemsHash = null; // rebuilt on demand by contains()
		}
		items.ensureCapacity(newCapacity);
		if (objects != null) objects.ensureCapacity(newCapacity);
	}

	/** Sets the case sensitivity of string comparison; a sorted list is sorted again. */
	public void setCaseSensitive(boolean newCaseSensitive) {
		if (newCaseSensitive != getCaseSensitive()) {
			compareMode = CompareMode.fromTStringListCaseSensitivity(newCaseSensitive);
			// Changing the compare mode changes the order, so a sorted list must be sorted again.
			if (sorted) {
				sort();
			}
		}
	}
	
	/**
	 * @param s - the comma-delimited string. An empty string results in an empty list.
	 */
	public void setCommaText(String s) {
		DelimitedTextParser parser = new DelimitedTextParser(',', '\"');
		parser.setParsedTextStrings(s);
	}
	
	public void setDelimitedText(String s) {
		DelimitedTextParser parser = new DelimitedTextParser(delimiter, quoteChar);
		parser.setParsedTextStrings(s);
	}
	
	/** Set the delimiter character. */
	public void setDelimiter(char newDelimiter) {
		delimiter = newDelimiter;
	}

	/** Specifies behavior for duplicate strings in a sorted list, e.g. it controls the behavior of the
	 * {@link #add(String)} and {@link #addObject(String, Object)} methods.
	 * @see Classes.TDuplicates
	 */
	public void setDuplicates(Classes.TDuplicates newDuplicates) {
		duplicates = newDuplicates;
	}

	private void setChanged() {
		// setChanged must only be called between startChanging and finishChange; otherwise the
		// flag would not produce a notification.
		assert changeNotificationNesting > 0 : "setChange() outside startChanging() and finishChange()";
		anyChange = true;
	}

	/** Sets the quote character. */
	public void setQuoteChar(char newQuoteChar) {
		quoteChar = newQuoteChar;
	}

	/** Sets the sorted state of the string list.
	 * If the state changes to "true" then the data is sorted; later additions keep the list sorted.
	 */
	public void setSorted(boolean newSorted) {
		if (sorted != newSorted) {
			sorted = newSorted;
			if (sorted){
				// Switching sorting off keeps the current order; switching it on sorts
				// immediately.
				sort();
			}
		}
	}

	/** Specifies the contents of the string list.
	 * Each assigned string is delimited by a line feed character, a carriage return and a line feed character, or a carriage return character. */
	public void setText(final String s) {
		try {
			StringReader stringReader = new StringReader(s);
			try {
				read(stringReader);
			} finally {
				stringReader.close();
			}
		} catch (IOException e) { throw new RuntimeException("Error reading string list from string reader.", e); }
	}

	/** Sets the value for a particular name. If the specified Name already exists, its associated Value is changed to the specified Value.
	 * An empty value removes the item. */
	public void setValue(String srchName, String value) {
		// Changing a value in place could break the order of a sorted list, so it is rejected.
		if (sorted == true) 
			throw new UnsupportedOperationException("Operation not supported for sorted list");

		int itemIndex = indexOfName(srchName);
		if (itemIndex!=-1) {
			// An empty value deletes the named item, and a missing name with an empty value adds
			// nothing.
			if (value.length()==0) {
				delete(itemIndex);
			} else {
				startChanging();
				try {
					if (itemsHash != null) delItemFromHash(items.get(itemIndex));
					// The new line is rebuilt from the given name, so the spelling of the name in
					// the list is replaced by srchName.
					String newVal = srchName + NAME_VALUE_SEPARATOR + value;
					items.set(itemIndex, newVal);
					if (itemsHash != null) addItemToHash(newVal);
					setChanged();
				} finally {
					finishChange();
				}
			}
		} else if (value.length()!=0) 
			addObject(srchName + NAME_VALUE_SEPARATOR + value, null);
	}

	/** Helper function for sort: sorts items together with their objects in the range min..max. */
	private void quickSort(int min, int max) {
		// Called only when objects exist, so every move is mirrored in objects to keep each string
		// paired with its attached object.
		assert objects != null;
		while (min < max) {
			// Each pass partitions around the middle item by moving larger items below it to just
			// after it and smaller items above it to just before it, shifting mid by one per move
			// so it keeps pointing at the pivot; equal items stay where they are.
			int mid = (min + max) / 2; // position of the pivot
			String midStr = get(mid);
			int indexBelow = mid;
			int indexAbove = mid;
			// move bigger items from below the pivot to just after it
			while (--indexBelow >= min) {
				int cmp = compareMode.compareStrings(midStr, get(indexBelow));
				if (cmp < 0) {
					items.add(mid, items.remove(indexBelow));
					objects.add(mid, objects.remove(indexBelow));
					mid--;
				}
			}
			// move smaller items from above the pivot to just before it
			while (++indexAbove <= max) {
				int cmp = compareMode.compareStrings(midStr, get(indexAbove));
				if (cmp > 0) {
					items.add(mid, items.remove(indexAbove));
					objects.add(mid, objects.remove(indexAbove));
					mid++;
				}
			}
			// recurse into the smaller part, continue the loop with the bigger one
			if (mid - 1 - min < max - mid - 1) {
				quickSort(min, mid - 1);
				min = mid + 1;
			} else {
				quickSort(mid + 1, max);
				max = mid - 1;
			}
		}
	}

	/* Sorts the list. */
	public void sort() {
		startChanging();
		try {
			if (items.size() > 1) {
				// Without attached objects the library sort is enough; with them the custom sort
				// keeps items and objects aligned.
				if (objects == null)
					Collections.sort(items, itemStringComparator);
				else
					quickSort(0, items.size()-1);
				setChanged();
			}
		} finally {
			finishChange();
		}
	}
	
	/** Helper function. */
	final void startChanging() {
		// A change flag is reset only when the outermost change starts, so nested start/finish
		// pairs collect into one notification.
		if (changeNotificationNesting == 0) anyChange = false;
		changeNotificationNesting++;
	}

	public void write(Writer writer) throws IOException {
		BufferedWriter bufferedWriter = new BufferedWriter(writer);
		try {
			for (final String nextLine : items) {
				bufferedWriter.write(nextLine);
				// newLine writes the platform separator after every item, including the last one.
				bufferedWriter.newLine();
			}
		} finally {
			bufferedWriter.close();
		}
	}
	
	/**
	 * Returns the list data as InputStream for using as input e.g. for database LOB fields. 
	 */
	public InputStream getContentStream() {
		StringBuilder textValue = new StringBuilder();
		for (String line : items) {
			textValue.append(line).append(platformEOL);
		}
		// getBytes uses the platform default encoding.
		return new ByteArrayInputStream(textValue.toString().getBytes());
	}
	
	/* Iterable implementation -------------------------------------------------------------------- */
	
	@Override public Iterator<String> iterator() {
		return this.items.iterator();
	}

	public void internStrings() {
		for ( int i = 0; i < items.size(); i++) {
			String itm = items.get(i);
			assert itm != null;
			// This interns through the static pool, not through the pool assigned to this list.
			items.set(i, StringPool.intern(itm));
		}
	}
	
	public void assignStringPool(StringPool newStringPool) {
		// Switching between two different non-null pools is not allowed; an existing pool may only
		// be kept or removed.
		assert ( stringPool == null || stringPool == newStringPool || newStringPool == null );
		
		stringPool = newStringPool;
	}
	
	/* Helper classes ------------------------------------------------------------------------- */
	
	private class DelimitedTextFormatter {
		
		private char formatterDelimiter;
		private char formatterQuoteChar;
		
		public DelimitedTextFormatter(char _formatterDelimiter, char _formatterQuoteChar) {
			formatterDelimiter = _formatterDelimiter;
			formatterQuoteChar = _formatterQuoteChar;
		}
		
		private String doubleQuoteChar(String s) {
			String quoteStr = String.valueOf(formatterQuoteChar);
			// replaceAll treats the quote character as a regex pattern, so doubling it works only
			// for characters that are not regex metacharacters.
			return s.replaceAll(quoteStr, new StringBuilder(quoteStr).append(quoteStr).toString());
		}
		
		@NonNull public String getDelimitedText() {
			StringBuffer resultStr = new StringBuffer();
			boolean firstItem = true;
			// A list holding one empty string is written as a pair of quote characters so it
			// differs from an empty list, which writes nothing.
			boolean listOfOneEmptyString = (TStringList.this.items.size()==1) && (TStringList.this.items.get(0).length()==0);
			for (String itemStr : TStringList.this.items) {
				// Items with a delimiter, space or quote character are quoted, and their quote
				// characters are doubled.
				boolean itemNeedToBeQuoted = (itemStr.indexOf(formatterDelimiter)!=-1) || (itemStr.indexOf(' ')!=-1)
											|| (itemStr.indexOf(formatterQuoteChar)!=-1) || listOfOneEmptyString;
				if (!firstItem) {
					resultStr.append(formatterDelimiter);
				} else {
					firstItem = false;
				}
				if (itemNeedToBeQuoted) {
					resultStr.append(formatterQuoteChar);
					resultStr.append(doubleQuoteChar(itemStr));
					resultStr.append(formatterQuoteChar);
				} else {
					resultStr.append(itemStr);
				}
			}
			return UtilsText.safeToString(resultStr);
		}
	}
	
	private enum DelimitedTextParserState {
		AFTER_ITEM { 			
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) {  return BEFORE_EXPECTED_ITEM; }
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) { return WITHIN_QUOTED_ITEM; }
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) {
				parser.bufferCurrentChar();
				return WITHIN_UNQUOTED_ITEM;
			}
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) { return this;	}
			public void acceptFinal(DelimitedTextParser parser) {}
		},
		AFTER_QUOTE_IN_QUOTED_ITEM { 
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) {
				parser.flushBuffer();
				return BEFORE_EXPECTED_ITEM; }
			
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) {
				//Character quote after quote is quote
				//Buffer quote char
				parser.bufferCurrentChar();
				return WITHIN_QUOTED_ITEM;
			}
			// Text right after a closing quote ends the quoted item and starts a new unquoted one.
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) { 
				parser.flushBuffer();
				parser.bufferCurrentChar();
				return WITHIN_UNQUOTED_ITEM; 
			}
			// A space after a closing quote ends the item; the following characters up to the
			// delimiter start a new item.
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) {
				parser.flushBuffer();
				return AFTER_ITEM; 
			}
			public void acceptFinal(DelimitedTextParser parser) {
				parser.flushBuffer();
			}
		},
		BEFORE_EXPECTED_ITEM {
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) {
				parser.flushBuffer();
				return this;
			}
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) { return WITHIN_QUOTED_ITEM; }
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) { 
				parser.bufferCurrentChar();
				return WITHIN_UNQUOTED_ITEM; 
			}
			//Leading spaces are skipped
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) {
				return this;
			}
			public void acceptFinal(DelimitedTextParser parser) {
				parser.flushBuffer();
			}
		},
		BEFORE_OPTIONAL_ITEM {
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) {
				parser.flushBuffer();
				return BEFORE_EXPECTED_ITEM; 
			}
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) { return WITHIN_QUOTED_ITEM; }
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) { 
				parser.bufferCurrentChar();
				return WITHIN_UNQUOTED_ITEM; 
			}
			//Leading spaces are skipped
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) {
				return this;
			}
			public void acceptFinal(DelimitedTextParser parser) {}
		},
		WITHIN_QUOTED_ITEM {
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) { 
				parser.bufferCurrentChar();
				return this; 
			}
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) { return AFTER_QUOTE_IN_QUOTED_ITEM; }
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) {
				parser.bufferCurrentChar();
				return this; }
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) {
				parser.bufferCurrentChar();
				return this; }
			public void acceptFinal(DelimitedTextParser parser) {
				throw new IllegalArgumentException("Unterminated quotes in parsed delimited string"); 
			}
		},
		WITHIN_UNQUOTED_ITEM {
			public DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser) { 
				parser.flushBuffer();
				return BEFORE_EXPECTED_ITEM; }
			//A quote char inside an unquoted item is taken literally
			public DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser) { 
				parser.bufferCurrentChar();
				return this; 
			}
			public DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser) {
				parser.bufferCurrentChar();
				return this; }
			// A space ends an unquoted item, so "a b" parses as two items.
			public DelimitedTextParserState acceptSpace(DelimitedTextParser parser) {
				parser.flushBuffer();
				return AFTER_ITEM; }
			public void acceptFinal(DelimitedTextParser parser) {
				parser.flushBuffer();
			}
		};
		
		public abstract DelimitedTextParserState acceptDelimiter(DelimitedTextParser parser);
		public abstract DelimitedTextParserState acceptQuoteChar(DelimitedTextParser parser);
		public abstract DelimitedTextParserState acceptOtherChar(DelimitedTextParser parser);
		public abstract DelimitedTextParserState acceptSpace(DelimitedTextParser parser);
		public abstract void acceptFinal(DelimitedTextParser parser);
	}		
	
	private class DelimitedTextParser {
		
		public DelimitedTextParser(char _parserDelimiter, char _parserQuoteChar) {
			parserDelimiter = _parserDelimiter;
			parserQuoteChar = _parserQuoteChar;
		}
		
		private final char parserDelimiter;
		private final char parserQuoteChar;
		private char currentChar; //current char within the parsed string
		@NonNull private final StringBuffer accumulator = new StringBuffer(); //for current item

		public void bufferCurrentChar() { accumulator.append(currentChar); }

		public void flushBuffer() {
			TStringList.this.add(UtilsText.safeToString(accumulator));
			accumulator.setLength(0);
		}

		public void setParsedTextStrings(String s) {
			// The parser starts in BEFORE_OPTIONAL_ITEM, so an empty or all-space string yields an
			// empty list while a lone delimiter yields two empty items.
			DelimitedTextParserState state = DelimitedTextParserState.BEFORE_OPTIONAL_ITEM;
			startChanging();
			try {
				clear();
				for (int strPos=0; strPos < s.length(); strPos++) {
					this.currentChar = s.charAt(strPos);
					if (this.currentChar==parserDelimiter) {
						state = state.acceptDelimiter(this);
					} else if (this.currentChar == parserQuoteChar) {
						state = state.acceptQuoteChar(this);
					} else if (this.currentChar == ' ') {
						state = state.acceptSpace(this);
					} else {
						state = state.acceptOtherChar(this);
					}
				}
				// At end of input a pending item is flushed; an unterminated quote throws, but the
				// list keeps the items already parsed.
				state.acceptFinal(this);
			} finally {
				// The accumulator is cleared even after a parse error, so the parser could be
				// reused.
				finishChange(); //notifies listeners if the list changed
				accumulator.setLength(0);
			}
		}
	}

	
}
