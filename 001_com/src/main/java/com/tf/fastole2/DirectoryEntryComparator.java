package com.tf.fastole2;

import java.util.Comparator;

/**
 * Comparator for branch creation comparator<br>
 */
final class DirectoryEntryComparator implements Comparator<Object> {

    /** _VBA_PROJECT 에 대한 정의 */
    private static final String VBA = "_VBA_PROJECT";
    
    
	/**
	 * 디렉토리 <code>name</code>을 비교하고 그 결과를 반환합니다.
	 * 두 이름의 길이가 다르면 길이의 차이를 반환합니다. 길이가 같은 경우에는
	 * _VBA_PROJECT 와 "__" 로 시작하는 이름을 뒤로 보내고, 나머지는 대소문자를
	 * 구분하지 않는 알파벳 순서로 비교합니다.
	 * <p>
	 * 첫 번째 인자가 작으면 음수, 같으면 0, 크면 양수를 반환합니다.
	 * 
	 * @param struct1
	 *            디렉토리 1
	 * @param struct2
	 *            디렉토리 2
	 * @return 비교 결과값
	 */
	public final int compare(Object struct1, Object struct2) {
		int result = 0;
        StructuredStorageDirectoryEntry dirEntry1 = (StructuredStorageDirectoryEntry) struct1;
        StructuredStorageDirectoryEntry dirEntry2 = (StructuredStorageDirectoryEntry) struct2;
        String name1 = dirEntry1.name;
        String name2 = dirEntry2.name;
        // Shorter names sort first whatever their content, so a 2-character name always comes
        // before a 3-character one.
        int lengthDiff = name1.length() - name2.length();
		if (lengthDiff == 0) {
            // Among names of the same length, _VBA_PROJECT sorts last. When both names are
            // _VBA_PROJECT the result is 1, not 0.
            if (name1.compareTo(VBA) == 0) {
                result = 1;
            } else if (name2.compareTo(VBA) == 0) {
                result = -1;
            } else {
                // Among names of the same length, names starting with "__" sort after the others.
                boolean b1 = name1.startsWith("__");
                boolean b2 = name2.startsWith("__");
                if (b1 && b2 || !b2 && !b1) {
					result = name1.compareToIgnoreCase(name2);
                } else if (b1) {
					result = 1;
                } else {
					result = -1;
                }
            }
		} else {
			result = lengthDiff;
		}

		return result;
	}

	/**
	 * 같은지 비교합니다.
	 * 
	 * @param object
	 *            비교객체
	 * @return 비교결과
	 */
	public final boolean equals(Object object) {
		// Equal only to the same instance, with no matching hashCode override.
		return (this == object);
	}
}
