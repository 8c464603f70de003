package com.britedex.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The group chat under a live class: RongIM's conversation fragment for the rong:// uri the live
 * screen gives it through setUri.
 */
public class MyConversationFragment extends ConversationFragment {
}
