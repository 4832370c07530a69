package com.lorridor.core;

public class ProjectList {
}
