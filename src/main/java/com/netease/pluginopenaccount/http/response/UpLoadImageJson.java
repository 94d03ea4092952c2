/*
 * Holds a post id and an image URL on top of BaseModelJson. Every getter and setter follows one
 * pattern: if the static hook is set and isNeedPatch approves this method's key, the call is
 * forwarded to accessDispatch and the field is skipped. Otherwise the field is read or written
 * directly.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;

public class UpLoadImageJson extends BaseModelJson {
	static LedeIncementalChange $ledeIncementalChange;
	private int postId;
	private String imageUrl;

	public int getPostId() {
		// Unboxed with Number.intValue, so a null dispatched result throws NullPointerException.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1018220747, new Object[0])
				? ((Number) $ledeIncementalChange.accessDispatch(this, 1018220747, new Object[0])).intValue() : postId;
	}

	public void setPostId(int postId) {
		// postId is boxed to Integer so it fits the Object argument array.
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -271634273, new Object[]{new Integer(postId)})) {
			$ledeIncementalChange.accessDispatch(this, -271634273, new Object[]{new Integer(postId)});
		} else {
			this.postId = postId;
		}
	}

	public String getImageUrl() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1976404399, new Object[0])
				? (String) $ledeIncementalChange.accessDispatch(this, 1976404399, new Object[0]) : imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -826210649, new Object[]{imageUrl})) {
			$ledeIncementalChange.accessDispatch(this, -826210649, new Object[]{imageUrl});
		} else {
			this.imageUrl = imageUrl;
		}
	}
}
