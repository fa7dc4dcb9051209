package com.qualavan.rofgame.quests;

/**
 * Talk entry that only sets the inherited title and speech id fields.
 */
public class ProfessorGreeting extends BasicTalk
{
  public ProfessorGreeting()
  {
    title = "MEET THE PROFESSOR";
    speechId ="professor greeting";
  }
}
