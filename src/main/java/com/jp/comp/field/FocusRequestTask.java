/*
 * Runnable that moves keyboard focus to the owner's class view when it runs.
 */
package com.jp.comp.field;

class FocusRequestTask implements Runnable {
 private final ClassNameField owner;
   FocusRequestTask(ClassNameField owner) {
    this.owner = owner;
   }

   @Override
  public void run() {
    owner.classView.requestFocus();
   }
  }
