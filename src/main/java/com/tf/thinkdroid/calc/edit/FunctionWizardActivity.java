package com.tf.thinkdroid.calc.edit;

public class FunctionWizardActivity {
}
