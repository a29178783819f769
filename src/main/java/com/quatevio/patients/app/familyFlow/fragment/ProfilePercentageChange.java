/*
 * Keeps a process-wide static tally of profile questions and turns the number answered out of
 * totalQuestions into a completion percentage. Every field is static and shared.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import java.util.HashMap;
import java.util.Map;

public class ProfilePercentageChange {

  public static int percentage,answeredCount,lastPercentage;
  public static int totalQuestions = 6;
  public static Map<Integer,String> questionStatus = new HashMap<>();

  /**
   * Only an "Answered" status changes the map: it adds a missing id or upgrades one stored as
   * "NotAnswered". The return value is the map size, so any entry counts regardless of its status.
   */
  static int updateQuestionStatus(int questionId, String status){
    if (status.equalsIgnoreCase("Answered")){
      if (questionStatus != null && questionStatus.get(questionId) == null) {
        questionStatus.put(questionId, status);
      } else if (questionStatus != null && questionStatus.get(questionId) != null && questionStatus.get(questionId).equalsIgnoreCase("NotAnswered")){
        questionStatus.put(questionId, status);
      }
    }

    int size = 0;

    if (questionStatus != null){
      size = questionStatus.size();
    }
    return size;
  }


  static int computePercentage(int questionId, String status){
    // Integer division gives 100/6 = 16, so 5 answered yields 80. All 6 answered is forced to 100
    // rather than 96.
    int oneQuestion = 100/totalQuestions;

    answeredCount = updateQuestionStatus(questionId, status);

    if (answeredCount == totalQuestions){
      percentage = 100;
    } else {
      percentage = answeredCount * oneQuestion;
      if (percentage > 100) {
        percentage = 100;
      }
    }
    return percentage;
  }

  public static int getPercentage(){
    return percentage;
  }

  static int getLastPercentage(){
    return lastPercentage;
  }

  static void setLastPercentage(int oldPercentage){
    lastPercentage = oldPercentage;
  }
}
