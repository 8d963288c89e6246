/*
 * Runnable that makes the conversation list activity request its conversation list again when run.
 */
package com.baidu.doctor.activity;

class ConversationRefreshRunnable implements Runnable {
  final ConversationListActivity activity;

  ConversationRefreshRunnable(ConversationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.requestConversationList();
  }
}
