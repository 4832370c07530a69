package com.lorridor.databinding;

public class PExProperties {
}
