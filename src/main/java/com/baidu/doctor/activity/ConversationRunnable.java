/*
 * Runnable that ends the refreshing state of the conversation list view by calling
 * onRefreshComplete.
 */
package com.baidu.doctor.activity;

class ConversationRunnable implements Runnable {
  final ConversationListActivity activity;

  ConversationRunnable(ConversationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.conversationListView.onRefreshComplete();
  }
}
