/*
 * Declares an empty subclass of Test, adding no state or behaviour.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Test;

public class MTest extends Test {
}
