package com.lorridor.core;

public class ProjectOpenAdvisor {
}
