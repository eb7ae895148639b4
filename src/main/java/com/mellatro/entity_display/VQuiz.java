/*
 * Declares an empty subclass of Quiz, adding no state or behaviour.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Quiz;

public class VQuiz extends Quiz {
}
