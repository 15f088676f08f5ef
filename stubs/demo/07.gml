graph [
  directed 0
  node [
    id 1
    graphics [
      x 250.0
      y 50.0
    ]
  ]
  node [
    id 2
    graphics [
      x 450.0
      y 250.0
    ]
  ]
  node [
    id 3
    graphics [
      x 250.0
      y 450.0
    ]
  ]
  node [
    id 4
    graphics [
      x 50.0
      y 250.0
    ]
  ]
  node [
    id 5
    graphics [
      x 313.6
      y 186.4
    ]
  ]
  node [
    id 6
    graphics [
      x 313.6
      y 313.6
    ]
  ]
  node [
    id 7
    graphics [
      x 186.4
      y 313.6
    ]
  ]
  node [
    id 8
    graphics [
      x 186.4
      y 186.4
    ]
  ]
  node [
    id 9
    graphics [
      x 363.1
      y 136.9
    ]
  ]
  node [
    id 10
    graphics [
      x 363.1
      y 363.1
    ]
  ]
  node [
    id 11
    graphics [
      x 136.9
      y 363.1
    ]
  ]
  node [
    id 12
    graphics [
      x 136.9
      y 136.9
    ]
  ]
  edge [
    id 100
    source 1
    target 9
  ]
  edge [
    id 101
    source 9
    target 2
  ]
  edge [
    id 102
    source 2
    target 10
  ]
  edge [
    id 103
    source 10
    target 3
  ]
  edge [
    id 104
    source 3
    target 11
  ]
  edge [
    id 105
    source 11
    target 4
  ]
  edge [
    id 106
    source 4
    target 12
  ]
  edge [
    id 107
    source 12
    target 1
  ]
  edge [
    id 108
    source 5
    target 6
  ]
  edge [
    id 109
    source 6
    target 7
  ]
  edge [
    id 110
    source 7
    target 8
  ]
  edge [
    id 111
    source 8
    target 5
  ]
  edge [
    id 112
    source 1
    target 5
  ]
  edge [
    id 113
    source 1
    target 8
  ]
  edge [
    id 114
    source 2
    target 5
  ]
  edge [
    id 115
    source 2
    target 6
  ]
  edge [
    id 116
    source 3
    target 6
  ]
  edge [
    id 117
    source 3
    target 7
  ]
  edge [
    id 118
    source 4
    target 7
  ]
  edge [
    id 119
    source 4
    target 8
  ]
  edge [
    id 120
    source 9
    target 9
  ]
  edge [
    id 121
    source 10
    target 10
  ]
  edge [
    id 122
    source 11
    target 11
  ]
  edge [
    id 123
    source 12
    target 12
  ]
]
