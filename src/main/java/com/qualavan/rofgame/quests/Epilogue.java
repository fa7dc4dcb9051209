/*
 * Talk entry that only sets the inherited title and speech id fields.
 */
package com.qualavan.rofgame.quests;

public class Epilogue extends BasicTalk
{
  public Epilogue()
  {
    title = "EPILOGUE";
    speechId ="epilogue";
  }
}
