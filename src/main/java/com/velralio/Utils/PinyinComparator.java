package com.velralio.Utils;

import com.velralio.Beans.Friends_friend_Beans;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<Friends_friend_Beans> {

	@Override
	public int compare(Friends_friend_Beans o1, Friends_friend_Beans o2) {
		// An entry whose sort letter is "#" goes after all others, and two "#" entries are equal.
		// getSortLetters() must be non-null for both objects.
		if (o2.getSortLetters().equals("#") && !o1.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")){
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
