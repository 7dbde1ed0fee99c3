package com.lordedor.sidetransition;

public interface OnInitializationListener {
}
