package dev;

public class LoopRecorder {
  public static boolean active;
}
