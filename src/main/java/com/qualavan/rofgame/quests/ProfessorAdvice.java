package com.qualavan.rofgame.quests;

/**
 * Talk entry that only sets the inherited title and speech id fields.
 */
public class ProfessorAdvice extends BasicTalk
{
  public ProfessorAdvice()
  {
    title = "PROFESSOR'S ADVICE";
    speechId ="professor advice";
  }
}
