package com.lordedor.sidetransition;

public class ScreenTransition {
}
